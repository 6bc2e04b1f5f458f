package com.jx.cmcc.ict.ibelieve.model.preferential;

import java.util.List;

/**
 * The offers home page (4.22): the server time and the page sections; each section has its type,
 * order, border, background and the tiles (models) it shows. Filled from the reply JSON by field.
 */
public class PreferentialFirstPage {

	private String timestamp;
	private List<InfosBean> infos;

	public String getTimestamp() {
		return timestamp;
	}


	public List<InfosBean> getInfos() {
		return infos;
	}


	public static class InfosBean {

		private String sectionType;
		private String sort;
		private String borderType;
		private String backgroundUrl;
		private Integer backgroundFlag;
		private String content;
		private String contentFlag;
		private List<ModelsBean> models;

		public String getSectionType() {
			return sectionType;
		}


		public String getSort() {
			return sort;
		}


		public String getBorderType() {
			return borderType;
		}


		public String getBackgroundUrl() {
			return backgroundUrl;
		}


		public Integer getBackgroundFlag() {
			return backgroundFlag;
		}


		public String getContent() {
			return content;
		}


		public String getContentFlag() {
			return contentFlag;
		}


		public List<ModelsBean> getModels() {
			return models;
		}


		public static class ModelsBean {

			private String name;
			private String imgUrl;
			private String link;
			private String sort;
			private String modelType;
			private String startTime;
			private String endTime;

			public String getName() {
				return name;
			}


			public String getImgUrl() {
				return imgUrl;
			}


			public String getLink() {
				return link;
			}


			public String getSort() {
				return sort;
			}


			public String getModelType() {
				return modelType;
			}


			public String getStartTime() {
				return startTime;
			}


			public String getEndTime() {
				return endTime;
			}

		}
	}
}
