package baseclass;

/**
 * Reply of the create-user call.
 */
public class UserCreateBean {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
