/*
 * Holds the reply of POST /menu/activity (ApiClient.createStat): one data object whose lists feed
 * a menu's banner, row and grid headers, plus a tip and notice text. Activity2Entity and
 * Activity3Entity add nothing to Activity1Entity, so code written against Activity1Entity accepts
 * an activity of any of the three lists. Each activity's result is a ResultEntity, which inherits
 * the fields of ShareCodeGoodsInfo.ResultEntity and adds content and taobao.
 */
package baseclass;

import java.util.List;

/**
 * Header activities of a home tab: banner (activity_1), row (activity_2), grid (activity_3), tip and notice.
 */
public class ActivityInfo {

	/**
	 * Stays null unless the reply carries a data object; the lists and texts inside likewise stay
	 * null when their keys are missing, so callers check before reading.
	 */
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public void setData(DataEntity data) {
		this.data = data;
	}

	public static class DataEntity {

		private List<Activity1Entity> activity_1;
		private List<Activity2Entity> activity_2;
		/**
		 * A list of lists: each inner list is one group of grid activities, so the grid is read
		 * two levels deep, e.g. activity_3.get(0).get(1) is the second activity of the first inner
		 * list.
		 */
		private List<List<Activity3Entity>> activity_3;
		private String tip;
		private String notice;

		public List<Activity1Entity> getActivity_1() {
			return activity_1;
		}

		public void setActivity_1(List<Activity1Entity> activity_1) {
			this.activity_1 = activity_1;
		}

		public List<Activity2Entity> getActivity_2() {
			return activity_2;
		}

		public void setActivity_2(List<Activity2Entity> activity_2) {
			this.activity_2 = activity_2;
		}

		public List<List<Activity3Entity>> getActivity_3() {
			return activity_3;
		}

		public void setActivity_3(List<List<Activity3Entity>> activity_3) {
			this.activity_3 = activity_3;
		}

		public String getTip() {
			return tip;
		}

		public void setTip(String tip) {
			this.tip = tip;
		}

		public String getNotice() {
			return notice;
		}

		public void setNotice(String notice) {
			this.notice = notice;
		}

		/**
		 * A banner activity.
		 */
		public static class Activity1Entity {

			/**
			 * id and type are ints, so a missing key leaves 0 rather than null and can't be told
			 * apart from a real 0.
			 */
			private int id;
			private int type;
			private String title;
			private String img;
			private ResultEntity result;

			public int getId() {
				return id;
			}

			public void setId(int id) {
				this.id = id;
			}

			public int getType() {
				return type;
			}

			public void setType(int type) {
				this.type = type;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			public String getImg() {
				return img;
			}

			public void setImg(String img) {
				this.img = img;
			}

			public ResultEntity getResult() {
				return result;
			}

			public void setResult(ResultEntity result) {
				this.result = result;
			}
		}

		/**
		 * An activity of the horizontal row.
		 */
		public static class Activity2Entity extends Activity1Entity {
		}

		/**
		 * An activity of the image grid.
		 */
		public static class Activity3Entity extends Activity1Entity {
		}

		/**
		 * Where an activity leads: content is a list id or URL, taobao "1" opens it in the trade SDK.
		 */
		public static class ResultEntity extends ShareCodeGoodsInfo.ResultEntity {

			/**
			 * content stays text whether it holds a list id or a URL, so the code that opens it
			 * decides which; taobao is also text, so a check for "1" compares strings, not
			 * numbers.
			 */
			private String content;
			private String taobao;

			public String getContent() {
				return content;
			}

			public void setContent(String content) {
				this.content = content;
			}

			public String getTaobao() {
				return taobao;
			}

			public void setTaobao(String taobao) {
				this.taobao = taobao;
			}
		}
	}
}
