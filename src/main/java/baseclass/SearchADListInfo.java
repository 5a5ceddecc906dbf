/*
 * Holds one page of keyword-ad goods: a page count, a total and a list of DataEntity items. Only
 * DataEntity is Serializable, so single ads can travel in an Intent extra while the page object
 * itself cannot. Each accessor reads or writes a single field and checks nothing.
 */
package baseclass;

import java.io.Serializable;
import java.util.List;

/**
 * A page of keyword-ad goods.
 */
public class SearchADListInfo {

	/**
	 * Both counts are 0 when unset, and nothing here keeps total equal to the size of data.
	 */
	private int all_page;
	private int total;
	/**
	 * Null until set; getData hands out this stored list itself, so changes made through it change
	 * this object.
	 */
	private List<DataEntity> data;

	public int getAll_page() {
		return all_page;
	}

	public void setAll_page(int all_page) {
		this.all_page = all_page;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List<DataEntity> getData() {
		return data;
	}

	public void setData(List<DataEntity> data) {
		this.data = data;
	}

	/**
	 * A keyword ad; passed to AdSearchActivity in its intent.
	 */
	public static class DataEntity implements Serializable {

		/**
		 * Every field is a String or an int, which keeps DataEntity serializable; a field of a
		 * non-serializable type would make writing it into an intent fail.
		 */
		private String id;
		private String title;
		private String subhead;
		private String img;
		private String img1;
		/**
		 * An int flag rather than a boolean; 0 when unset.
		 */
		private int is_tmall;
		/**
		 * Price bounds are text and are not parsed anywhere in this class.
		 */
		private String begin_price;
		private String end_price;
		private String keyword;
		private int num;
		private int size;
		private String subway_pid;
		/**
		 * The odd title and odd subtitle each have a colour string of their own, stored as given
		 * without any format check.
		 */
		private String odd_title;
		private String odd_title_color;
		private String odd_subtitle;
		private String odd_subtitle_color;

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

		public String getSubhead() {
			return subhead;
		}

		public void setSubhead(String subhead) {
			this.subhead = subhead;
		}

		public String getImg() {
			return img;
		}

		public void setImg(String img) {
			this.img = img;
		}

		public String getImg1() {
			return img1;
		}

		public void setImg1(String img1) {
			this.img1 = img1;
		}

		public int getIs_tmall() {
			return is_tmall;
		}

		public void setIs_tmall(int is_tmall) {
			this.is_tmall = is_tmall;
		}

		public String getBegin_price() {
			return begin_price;
		}

		public void setBegin_price(String begin_price) {
			this.begin_price = begin_price;
		}

		public String getEnd_price() {
			return end_price;
		}

		public void setEnd_price(String end_price) {
			this.end_price = end_price;
		}

		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}

		public int getNum() {
			return num;
		}

		public void setNum(int num) {
			this.num = num;
		}

		public int getSize() {
			return size;
		}

		public void setSize(int size) {
			this.size = size;
		}

		public String getSubway_pid() {
			return subway_pid;
		}

		public void setSubway_pid(String subway_pid) {
			this.subway_pid = subway_pid;
		}

		public String getOdd_title() {
			return odd_title;
		}

		public void setOdd_title(String odd_title) {
			this.odd_title = odd_title;
		}

		public String getOdd_title_color() {
			return odd_title_color;
		}

		public void setOdd_title_color(String odd_title_color) {
			this.odd_title_color = odd_title_color;
		}

		public String getOdd_subtitle() {
			return odd_subtitle;
		}

		public void setOdd_subtitle(String odd_subtitle) {
			this.odd_subtitle = odd_subtitle;
		}

		public String getOdd_subtitle_color() {
			return odd_subtitle_color;
		}

		public void setOdd_subtitle_color(String odd_subtitle_color) {
			this.odd_subtitle_color = odd_subtitle_color;
		}
	}
}
