package com.galvivo.request.net.data;

/**
 * The app config's "config.app.security": whether responses are secured, and the texts and link
 * of the security dialog.
 */
public class SecurityConfig {
    /**
     * Starts enabled; the three text and link fields start null.
     */
    public boolean isEnabled = true;
    public String messageText;
    public String btnText;
    public String jumpUrl;
}
