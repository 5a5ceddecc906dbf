/*
 * Holds a user's profile, session and delivery contact as a Serializable bean with public fields
 * and accessors. Several accessors differ from their fields: getUserSex reads sex, getUserAddress
 * reads addressDetail, getHasPasswordFlag reads hasPassword, and the NikeName pair uses nikeName.
 */
package baseclass;

import java.io.Serializable;

/***
 * @Functional Description:用户信息
 */

public class UserBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable after compatible field
     * changes, instead of failing on a computed-id mismatch.
     */
    private static final long serialVersionUID = 1l;

    public String accept_name = null;
    public String accept_mobile = null;
    public String telphone = null;
    public String addressDetail = null;
    public String nikeName = null;
    public String phoneNumber = null;
    public String userPassword = null;
    public String sex = null;
    public String age = null;
    public String sessionId = null;
    public boolean isOnLine = false;
    /**
     * hasPassword is an int flag starting at 0; addressId also defaults to 0.
     */
    public int hasPassword = 0;
    public int addressId = 0;

    public UserBean() {
    }

    public String getAcceptName() {
        return accept_name;
    }

    public void setAcceptName(String name){
        accept_name=name;
    }

    public String getAcceptMobile() {
        return accept_mobile;
    }

    public void setAcceptMobile(String mobile){
        accept_mobile=mobile;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nickName) {
        this.nikeName = nickName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String password) {
        this.userPassword = password;
    }

    public int getHasPasswordFlag() { return hasPassword; }

    public void setHasPasswordFlag(int flag ) { hasPassword = flag; }

    public String getUserSex() {
        return sex;
    }

    public void setUserSex(String sex) {
        this.sex = sex;
    }

    public String getUserAge() {
        return age;
    }

    public void setUserAge(String age) {
        this.age = age;
    }

    public String getUserAddress() {
        return addressDetail;
    }

    public void setUserAddress(String address) {
        this.addressDetail = address;
    }

    public void setUserOnLine(boolean isOnLine) {
        this.isOnLine = isOnLine;
    }

    public boolean getUserOnLineState() {
        return isOnLine;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * Clears only the nickname, phone number, password, sex and online state. Age, sessionId,
     * addressDetail, accept_name, accept_mobile, telphone, hasPassword and addressId keep their
     * values.
     */
    public void free() {
        nikeName = null;
        phoneNumber = null;
        userPassword = null;
        sex = null;
        isOnLine = false;
    }
}
