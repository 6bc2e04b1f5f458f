package unnamed;

/** 响应处理 */
public interface ResponseHandler {
  /** 响应结果 */
  boolean onResult(RedirectRequest request);

  /** 响应出现异常 */
  boolean onError(Throwable tr);
}
