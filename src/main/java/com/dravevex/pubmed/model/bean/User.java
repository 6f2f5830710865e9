/*
 * User profile stored in SharedPrefs, one key per field. getUserInfo builds a User from the stored
 * keys, saveUserInfo writes every field back, deleteUserInfo removes the same keys, and
 * hasUserInfo checks that the keys a profile needs exist. Several getters swap an empty value for
 * placeholder display text, while saving reads the fields directly.
 */
package com.dravevex.pubmed.model.bean;

import com.dravevex.pubmed.util.SharedPrefs;

public class User {
    /**
     * Candidate values for identity_level; nothing in this class compares against them or checks
     * the stored level.
     */
    public static int IDENTITY_TOURIST = 0;
    public static int IDENTITY_UNPAID = 1;
    public static int IDENTITY_PAID = 2;

    private String nickname;
    private String  avatar;
    private int math_range;

    private String gender;
    private String university;
    private String target_university;

    private String tel;
    private String email;
    private String available_date;
    private int identity_level;

    public String getNickname() {
        // Returns a prompt asking the user to fill in a nickname when the stored value is empty.
        // The field must be non-null, because equals is called on it; the same holds for the
        // university, tel and email getters.
        return nickname .equals("")? "点击填写昵称":nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getMath_range() {
        return math_range;
    }

    public void setMath_range(int math_range) {
        this.math_range = math_range;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getUniversity() {
        return university.equals("")?"我的学校":university;
    }

    public void setUniversity(String university) {
        this.university = university;
    }

    public String getTarget_university() {
        return target_university .equals("")?"目标大学":target_university;
    }

    public void setTarget_univrsity(String target_university) {
        this.target_university = target_university;
    }

    public String getTel() {
        return tel.equals("")?"未绑定":tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmail() {
        return email.equals("")?"未绑定":email ;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAvailable_date() {
        return available_date;
    }

    public void setAvailable_date(String available_date) {
        this.available_date = available_date;
    }

    public int getIdentity_level() {
        return identity_level;
    }

    public void setIdentity_level(int identity_level) {
        this.identity_level = identity_level;
    }

    /**
     * The available date is read from the key availableDate, not available_date, so this key must
     * stay the same in save and delete.
     */
    public static User getUserInfo() {

        User user = new User();
        user.setNickname(SharedPrefs.getString("nickname"));
        user.setMath_range(SharedPrefs.getInt("math_range"));
        user.setAvatar(SharedPrefs.getString("avatar"));
        user.setGender(SharedPrefs.getString("gender"));
        user.setUniversity(SharedPrefs.getString("university"));
        user.setTarget_univrsity(SharedPrefs.getString("target_university"));
        user.setTel(SharedPrefs.getString("tel"));
        user.setEmail(SharedPrefs.getString("email"));
        user.setAvailable_date(SharedPrefs.getString("availableDate"));
        user.setIdentity_level(SharedPrefs.getInt("identity_level"));
        return user;
    }

    public static  boolean hasUserInfo(){
        // True only when math_range is stored and at least one of tel or email is stored. The
        // other keys are not checked, so a profile missing its nickname still counts.
        return SharedPrefs.contains("math_range") && (SharedPrefs.contains("tel") || SharedPrefs.contains("email") );
    }

    /**
     * Writes the raw fields, not the getters, so placeholder text is never saved. For example,
     * getNickname shows the prompt while the stored nickname stays an empty string.
     */
    public static void saveUserInfo(User user) {
        SharedPrefs.put("nickname", user.nickname);
        SharedPrefs.put("math_range", user.math_range);
        SharedPrefs.put("avatar", user.avatar);
        SharedPrefs.put("gender", user.gender);
        SharedPrefs.put("university", user.university);
        SharedPrefs.put("target_university", user.target_university);
        SharedPrefs.put("tel", user.tel);
        SharedPrefs.put("email", user.email);
        SharedPrefs.put("availableDate", user.available_date);
        SharedPrefs.put("identity_level", user.identity_level);
    }

    /**
     * Removes the same ten keys that saveUserInfo writes, so a new field needs its key added to
     * getUserInfo, saveUserInfo and here.
     */
    public static void deleteUserInfo(){
        SharedPrefs.remove("nickname");
        SharedPrefs.remove("math_range");
        SharedPrefs.remove("avatar");
        SharedPrefs.remove("gender");
        SharedPrefs.remove("university");
        SharedPrefs.remove("target_university");
        SharedPrefs.remove("tel");
        SharedPrefs.remove("email");
        SharedPrefs.remove("availableDate");
        SharedPrefs.remove("identity_level");
    }
}
