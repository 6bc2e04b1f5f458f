/*
 * Plain data holder for a module's id, title and detail, with an empty constructor and one that
 * sets all three; the accessors read and write fields without checks.
 */
package unnamed;

/** 
 * @ClassName: ModuleInfo
 * @Description: 模块信息实体类
 */
public class ModuleInfo {
	
	/**
	 * Boxed Long, so the id stays null until set.
	 */
	private Long moduleId;		// 模块ID
	private String title;		// 模块标题
	private String detail;		// 模块详情
	public ModuleInfo() {
		super();
		
	}
	
	public ModuleInfo(Long moduleId, String title, String detail) {
		super();
		this.moduleId = moduleId;
		this.title = title;
		this.detail = detail;
	}
	public Long getModuleId() {
		return moduleId;
	}
	public void setModuleId(Long moduleId) {
		this.moduleId = moduleId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
	
	
}
