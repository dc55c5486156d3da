package com.priralia.tech.models;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Plain data holder for a city record, serialized with Java serialization; every field is nullable
 * and no setter validates its input.
 */
public class Cities implements Serializable {

    private String Id;
    private String Title;
    private String Description;
    private String ExtraValue1;
    private String ExtraValue2;
    private String ExtraValue3;
    private String ExtraValue4;
    private String ExtraValue5;
    private String ExtraValue6;
    private String ExtraValue7;
    private String ExtraValue8;
    /**
     * Unlike the other extra values this one is typed Object, so callers must check its runtime
     * type before casting.
     */
    private Object ExtraValue9;
    /**
     * Initialized at construction so getAdditionalProperties never returns null, even before any
     * property has been set.
     */
    private Map<String, Object> additionalProperties = new HashMap<>();

    /**
     * @return The Id
     */
    public String getId() {
        return Id;
    }

    /**
     * @param Id The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * @return The Title
     */
    public String getTitle() {
        return Title;
    }

    /**
     * @param Title The Title
     */
    public void setTitle(String Title) {
        this.Title = Title;
    }

    /**
     * @return The Description
     */
    public String getDescription() {
        return Description;
    }

    /**
     * @param Description The Description
     */
    public void setDescription(String Description) {
        this.Description = Description;
    }

    /**
     * @return The ExtraValue1
     */
    public String getExtraValue1() {
        return ExtraValue1;
    }

    /**
     * @param ExtraValue1 The ExtraValue1
     */
    public void setExtraValue1(String ExtraValue1) {
        this.ExtraValue1 = ExtraValue1;
    }

    /**
     * @return The ExtraValue2
     */
    public String getExtraValue2() {
        return ExtraValue2;
    }

    /**
     * @param ExtraValue2 The ExtraValue2
     */
    public void setExtraValue2(String ExtraValue2) {
        this.ExtraValue2 = ExtraValue2;
    }

    /**
     * @return The ExtraValue3
     */
    public String getExtraValue3() {
        return ExtraValue3;
    }

    /**
     * @param ExtraValue3 The ExtraValue3
     */
    public void setExtraValue3(String ExtraValue3) {
        this.ExtraValue3 = ExtraValue3;
    }

    /**
     * @return The ExtraValue4
     */
    public String getExtraValue4() {
        return ExtraValue4;
    }

    /**
     * @param ExtraValue4 The ExtraValue4
     */
    public void setExtraValue4(String ExtraValue4) {
        this.ExtraValue4 = ExtraValue4;
    }

    /**
     * @return The ExtraValue5
     */
    public String getExtraValue5() {
        return ExtraValue5;
    }

    /**
     * @param ExtraValue5 The ExtraValue5
     */
    public void setExtraValue5(String ExtraValue5) {
        this.ExtraValue5 = ExtraValue5;
    }

    /**
     * @return The ExtraValue6
     */
    public String getExtraValue6() {
        return ExtraValue6;
    }

    /**
     * @param ExtraValue6 The ExtraValue6
     */
    public void setExtraValue6(String ExtraValue6) {
        this.ExtraValue6 = ExtraValue6;
    }

    /**
     * @return The ExtraValue7
     */
    public String getExtraValue7() {
        return ExtraValue7;
    }

    /**
     * @param ExtraValue7 The ExtraValue7
     */
    public void setExtraValue7(String ExtraValue7) {
        this.ExtraValue7 = ExtraValue7;
    }

    /**
     * @return The ExtraValue8
     */
    public String getExtraValue8() {
        return ExtraValue8;
    }

    /**
     * @param ExtraValue8 The ExtraValue8
     */
    public void setExtraValue8(String ExtraValue8) {
        this.ExtraValue8 = ExtraValue8;
    }

    /**
     * @return The ExtraValue9
     */
    public Object getExtraValue9() {
        return ExtraValue9;
    }

    /**
     * @param ExtraValue9 The ExtraValue9
     */
    public void setExtraValue9(Object ExtraValue9) {
        this.ExtraValue9 = ExtraValue9;
    }

    /**
     * Returns the live backing map rather than a copy; changes made through it change this object
     * directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * A repeated name overwrites the earlier value, and because the map is a HashMap a null name
     * or null value is accepted.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
