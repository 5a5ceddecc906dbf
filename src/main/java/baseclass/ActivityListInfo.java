/*
 * Holds the reply of POST /activity/list (ApiClient.getActiveGoods): the special's header, its
 * goods in groups, the page count, what to share and which special comes next. Each group's goods
 * are ChildEntity objects. ChildEntity extends ItemInfo.DataEntity, so it carries the ordinary
 * goods fields and can stand in a list of goods items. ChildEntity also adds its group's logo and
 * location, so each goods in a flattened list still shows which group it came from.
 */
package baseclass;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * A special (activity) list page: header, goods groups, share content and the next special.
 */
public class ActivityListInfo {

	/**
	 * Page count sent by the server for this special; a missing key leaves 0.
	 */
	private int all_page;
	private ActiveEntity active;
	private List<DataEntity> data;
	private NextActiveEntity next_active;
	/**
	 * Uses the same ShareContentEntity type that POST /share/goods returns
	 * (ApiClient.getShareRow), so share code can take either reply.
	 */
	private ShareContentEntity share_content;

	public int getAll_page() {
		return all_page;
	}

	public void setAll_page(int all_page) {
		this.all_page = all_page;
	}

	public ActiveEntity getActive() {
		return active;
	}

	public void setActive(ActiveEntity active) {
		this.active = active;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	public NextActiveEntity getNext_active() {
		return next_active;
	}

	public void setNext_active(NextActiveEntity next_active) {
		this.next_active = next_active;
	}

	public ShareContentEntity getShare_content() {
		return share_content;
	}

	public void setShare_content(ShareContentEntity share_content) {
		this.share_content = share_content;
	}

	public static class ActiveEntity {

		private String top_img;
		/**
		 * days and postage_tip are kept as the texts the server sends; nothing here parses days
		 * into a number.
		 */
		private String days;
		private String postage_tip;

		public String getTop_img() {
			return top_img;
		}

		public void setTop_img(String top_img) {
			this.top_img = top_img;
		}

		public String getDays() {
			return days;
		}

		public void setDays(String days) {
			this.days = days;
		}

		public String getPostage_tip() {
			return postage_tip;
		}

		public void setPostage_tip(String postage_tip) {
			this.postage_tip = postage_tip;
		}
	}

	/**
	 * A group of goods with its logo image.
	 */
	public static class DataEntity {

		private String logo;
		private String imgUrl;
		private int location;
		private List<ChildEntity> child;

		public String getLogo() {
			return logo;
		}

		public void setLogo(String logo) {
			this.logo = logo;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public int getLocation() {
			return location;
		}

		public void setLocation(int location) {
			this.location = location;
		}

		public List<ChildEntity> getChild() {
			return child;
		}

		public void setChild(List<ChildEntity> child) {
			this.child = child;
		}

		/**
		 * A goods of a group; logo/location are copied from its group for the group header row.
		 */
		public static class ChildEntity extends ItemInfo.DataEntity {

			private String logo;
			private int location;
			// Set on the first goods of a group, which the list shows as the group's logo row.
			private boolean isLogo;

			public String getLogo() {
				return logo;
			}

			public void setLogo(String logo) {
				this.logo = logo;
			}

			/**
			 * With serialize and deserialize false, fastjson leaves this flag out of JSON in both
			 * directions: no reply key can set it and writing the object doesn't emit it, so it
			 * lives only on the client.
			 */
			@JSONField(serialize = false, deserialize = false)
			public boolean isLogo() {
				return isLogo;
			}

			/**
			 * Overloads setLogo(String); by bean naming both setters name a property called logo,
			 * and deserialize = false keeps fastjson from binding the logo text through this
			 * boolean one.
			 */
			@JSONField(serialize = false, deserialize = false)
			public void setLogo(boolean isLogo) {
				this.isLogo = isLogo;
			}

			public int getLocation() {
				return location;
			}

			public void setLocation(int location) {
				this.location = location;
			}
		}
	}

	public static class NextActiveEntity {

		/**
		 * id is text, the same type ApiClient.getActiveGoods takes as its id, so it can be passed
		 * straight to the next /activity/list request.
		 */
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
