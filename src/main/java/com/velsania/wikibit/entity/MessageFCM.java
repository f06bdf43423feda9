/*
 * Turns a push message payload into one object, either from a key/value map or from a JSON string.
 * It copies six top-level keys into its own fields and six more into a nested MessageExtras. Both
 * constructors read the same twelve keys and differ only in how absent keys come out: the map path
 * stores null, while the JSON path stores an empty string through optString. After construction
 * the fields are plain get/set properties.
 */
package com.velsania.wikibit.entity;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageFCM {

    String n_title;
    String n_content;
    String msg_id;
    String show_type;
    String rom_type;
    String _j_data_;
    /**
     * Each constructor builds this fresh; it stays null only when construction fails before
     * setN_extras runs.
     */
    MessageExtras n_extras;

    /**
     * Map.get returns null for an absent key, so any field here may be null. A null map makes the
     * first get throw; the catch logs it and leaves every field, n_extras included, null.
     */
    public MessageFCM(Map<String, String> data) {

        try {
            String n_title_ = data.get("n_title");
            String n_content_ = data.get("n_content");
            String msg_id_ = data.get("msg_id");
            String _j_data__ = data.get("_j_data_");
            String rom_type_ = data.get("rom_type");
            String show_type_ = data.get("show_type");
            // Keys are matched exactly, including the capitalised "Code"; a payload keyed "code"
            // would leave the extras code null.
            String Code = data.get("Code");
            String countryCode = data.get("countryCode");
            String languageCode = data.get("languageCode");
            String type = data.get("type");
            String velsania = data.get("velsania");
            String largeIcon = data.get("largeIcon");
            setMsg_id(msg_id_);
            set_j_data_(_j_data__);
            setN_content(n_content_);
            setN_title(n_title_);
            setRom_type(rom_type_);
            setShow_type(show_type_);
            MessageExtras extras = new MessageExtras();
            extras.setCode(Code);
            extras.setCountryCode(countryCode);
            extras.setLanguageCode(languageCode);
            extras.setType(type);
            extras.setVelsania(velsania);
            extras.setLargeIcon(largeIcon);
            setN_extras(extras);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole string is parsed first, so malformed JSON throws JSONException before any setter
     * runs and every field stays null. Unlike the map path, optString gives "" for a missing key:
     * for example, {"n_title":"Hi"} yields n_title "Hi" and msg_id "".
     */
    public MessageFCM(String data) {
        try {

            JSONObject jsonObject = new JSONObject(data);
            // optString turns non-string values into text, so {"type":3} would store "3" in the
            // extras.
            String n_title_ = jsonObject.optString("n_title");
            String n_content_ = jsonObject.optString("n_content");
            String msg_id_ = jsonObject.optString("msg_id");
            String _j_data__ = jsonObject.optString("_j_data_");
            String rom_type_ = jsonObject.optString("rom_type");
            String show_type_ = jsonObject.optString("show_type");
            String Code = jsonObject.optString("Code");
            String countryCode = jsonObject.optString("countryCode");
            String languageCode = jsonObject.optString("languageCode");
            String type = jsonObject.optString("type");
            String velsania = jsonObject.optString("velsania");
            String largeIcon = jsonObject.optString("largeIcon");
            setMsg_id(msg_id_);
            set_j_data_(_j_data__);
            setN_content(n_content_);
            setN_title(n_title_);
            setRom_type(rom_type_);
            setShow_type(show_type_);
            MessageExtras extras = new MessageExtras();
            extras.setCode(Code);
            extras.setCountryCode(countryCode);
            extras.setLanguageCode(languageCode);
            extras.setType(type);
            extras.setVelsania(velsania);
            extras.setLargeIcon(largeIcon);
            setN_extras(extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getN_title() {
        return n_title;
    }

    public void setN_title(String n_title) {
        this.n_title = n_title;
    }

    public String getN_content() {
        return n_content;
    }

    public void setN_content(String n_content) {
        this.n_content = n_content;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getRom_type() {
        return rom_type;
    }

    public void setRom_type(String rom_type) {
        this.rom_type = rom_type;
    }

    public String get_j_data_() {
        return _j_data_;
    }

    public void set_j_data_(String _j_data_) {
        this._j_data_ = _j_data_;
    }

    public MessageExtras getN_extras() {
        return n_extras;
    }

    public void setN_extras(MessageExtras n_extras) {
        this.n_extras = n_extras;
    }


}
