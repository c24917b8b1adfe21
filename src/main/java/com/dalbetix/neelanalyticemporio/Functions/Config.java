/*
 * Holds the endpoint addresses of the backend, each built by appending a path to BASE_URL, and the
 * keys under which the login session is stored in SharedPreferencesDatabase. The session keys are
 * shared by the code that saves a login and the code that reads or clears it, so a renamed key
 * would drop any session saved under the old one.
 */
package com.dalbetix.neelanalyticemporio.Functions;

public class Config {

    // the backend; stubs/backend/BackendServer stands in for it on this machine
    public static final String BASE_URL = "http://localhost:8185/";

    public static final String login = BASE_URL + "login";
    public static final String loginCheck = BASE_URL + "loginCheck";
    public static final String attendanceLog = BASE_URL + "attendanceLog";
    public static final String getProducts = BASE_URL + "getProducts";
    public static final String getStockInteriorsType = BASE_URL + "getStockInteriorsType";
    public static final String updateProductsStock = BASE_URL + "updateProductsStock";

    // keys of the saved session
    public static final String LOGIN_SUCCESS = "login_success";
    public static final String LOGIN_UID = "login_uid";
    public static final String LOGIN_OUTLET = "login_outlet";
    public static final String LOGIN_NAME = "login_name";
    public static final String LOGIN_ROLE = "login_role";
    public static final String LOGIN_USERNAME = "login_username";
    public static final String LOGIN_PASSWORD = "login_password";
}
