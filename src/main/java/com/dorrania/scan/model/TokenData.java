package com.dorrania.scan.model;

/**
 * Response model for the token request. Field names match the JSON keys exactly.
 */
public class TokenData {
    /**
     * access_token : <ACCESS_TOKEN>
     * session_key : <SESSION_KEY>
     * scope : public brain_all_scope vis-ocr_ocrapi_r vis-ocr_word brain_ocr_scope brain_ocr_general brain_ocr_accurate ...
     * session_secret : <SESSION_SECRET>
     * refresh_token : <REFRESH_TOKEN>
     * expires_in : 2592000
     */

    public String access_token;
    public String session_key;
    public String scope;
    public String session_secret;
    public String refresh_token;
    /**
     * Kept as a String even though the sample value is numeric (2592000), so convert it before
     * doing any arithmetic.
     */
    public String expires_in;
}
