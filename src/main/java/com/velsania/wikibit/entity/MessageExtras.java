/*
 * Holds the extra values of a push message, set one at a time through the setters. The fields have
 * no getters and package-private access, so only code in this package can read them.
 */
package com.velsania.wikibit.entity;

/**
 * Extra keys of a push message, filled by MessageFCM.
 */
public class MessageExtras {

    String Code;
    String countryCode;
    String languageCode;
    String type;
    String velsania;
    String largeIcon;

    public void setCode(String Code) {
        this.Code = Code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVelsania(String velsania) {
        this.velsania = velsania;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }
}
