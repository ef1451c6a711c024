/*
 * Holds a result as a status code, a message string and a list of ContentBean records, where each
 * record is a flat set of String fields about one person: identity, contact, body measures and
 * paired history fields. Nothing here computes or checks anything, since every field is private
 * and is read or written only through its getter and setter. Unset fields keep Java defaults: 0
 * for code and null for every reference, including the list.
 */
package com.taldario.net.gzchis.android.module.health.wapper;

import java.util.List;

/**
 * Outer holder. No method ties code, msgcode and content to one another, so callers must check
 * each one themselves, including a null content list.
 */
public class HealthBasicInfo {

    private int code;
    private String msgcode;
    private List<ContentBean> content;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsgcode() {
        return msgcode;
    }

    public void setMsgcode(String msgcode) {
        this.msgcode = msgcode;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * object. It is null unless a list has been stored.
     */
    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * Stores the given reference as it is, with no copy and no null check.
     */
    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Static nested type, so records can be built without an outer HealthBasicInfo. Report
     * declares its own ContentBean with the same simple name, and the two are unrelated types.
     */
    public static class ContentBean {

        /**
         * Field names keep their mixed spelling (USRGUID, Name, age) while the getters use
         * bean-style names. Any code that maps values by field name depends on these exact
         * spellings, so renaming a field would break that mapping even if the getters stay the
         * same.
         */
        private String USRGUID;
        private String GUID;
        private String Name;
        private String IDcard;
        private String Sex;
        /**
         * Age, height and weight are Strings, so any arithmetic or comparison needs parsing by the
         * caller, and an empty or non-numeric value reaches the caller unchanged.
         */
        private String age;
        private String Mobile;
        private String URGENCYNAME;
        private String URGENCYMOBILE;
        private String Height;
        private String Weight;
        /**
         * Several values come in pairs with a matching Replenish field: XBS, JWS, Surgery,
         * DrugAllergy with DA, FoodAllergy with FA and LivingHabits with LH. Each half is set and
         * read separately, and nothing keeps a pair consistent.
         */
        private String XBS;
        private String XBSReplenish;
        private String JWS;
        private String JWSReplenish;
        private String Surgery;
        private String SurgeryReplenish;
        private String DrugAllergy;
        private String DAReplenish;
        private String FoodAllergy;
        private String FAReplenish;
        private String LivingHabits;
        private String LHReplenish;
        /**
         * Marsta, Smoke, Drink and Fertility are free Strings, and no set of allowed values is
         * enforced here.
         */
        private String Marsta;
        private String Smoke;
        private String Drink;
        private String Fertility;

        /**
         * Each accessor below returns or replaces one field directly with no validation, so null
         * and empty strings pass through unchanged.
         */
        public String getUSRGUID() {
            return USRGUID;
        }

        public void setUSRGUID(String USRGUID) {
            this.USRGUID = USRGUID;
        }

        public String getGUID() {
            return GUID;
        }

        public void setGUID(String GUID) {
            this.GUID = GUID;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIDcard() {
            return IDcard;
        }

        public void setIDcard(String IDcard) {
            this.IDcard = IDcard;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getURGENCYNAME() {
            return URGENCYNAME;
        }

        public void setURGENCYNAME(String URGENCYNAME) {
            this.URGENCYNAME = URGENCYNAME;
        }

        public String getURGENCYMOBILE() {
            return URGENCYMOBILE;
        }

        public void setURGENCYMOBILE(String URGENCYMOBILE) {
            this.URGENCYMOBILE = URGENCYMOBILE;
        }

        public String getHeight() {
            return Height;
        }

        public void setHeight(String Height) {
            this.Height = Height;
        }

        public String getWeight() {
            return Weight;
        }

        public void setWeight(String Weight) {
            this.Weight = Weight;
        }

        public String getXBS() {
            return XBS;
        }

        public void setXBS(String XBS) {
            this.XBS = XBS;
        }

        public String getXBSReplenish() {
            return XBSReplenish;
        }

        public void setXBSReplenish(String XBSReplenish) {
            this.XBSReplenish = XBSReplenish;
        }

        public String getJWS() {
            return JWS;
        }

        public void setJWS(String JWS) {
            this.JWS = JWS;
        }

        public String getJWSReplenish() {
            return JWSReplenish;
        }

        public void setJWSReplenish(String JWSReplenish) {
            this.JWSReplenish = JWSReplenish;
        }

        public String getSurgery() {
            return Surgery;
        }

        public void setSurgery(String Surgery) {
            this.Surgery = Surgery;
        }

        public String getSurgeryReplenish() {
            return SurgeryReplenish;
        }

        public void setSurgeryReplenish(String SurgeryReplenish) {
            this.SurgeryReplenish = SurgeryReplenish;
        }

        public String getDrugAllergy() {
            return DrugAllergy;
        }

        public void setDrugAllergy(String DrugAllergy) {
            this.DrugAllergy = DrugAllergy;
        }

        public String getDAReplenish() {
            return DAReplenish;
        }

        public void setDAReplenish(String DAReplenish) {
            this.DAReplenish = DAReplenish;
        }

        public String getFoodAllergy() {
            return FoodAllergy;
        }

        public void setFoodAllergy(String FoodAllergy) {
            this.FoodAllergy = FoodAllergy;
        }

        public String getFAReplenish() {
            return FAReplenish;
        }

        public void setFAReplenish(String FAReplenish) {
            this.FAReplenish = FAReplenish;
        }

        public String getLivingHabits() {
            return LivingHabits;
        }

        public void setLivingHabits(String LivingHabits) {
            this.LivingHabits = LivingHabits;
        }

        public String getLHReplenish() {
            return LHReplenish;
        }

        public void setLHReplenish(String LHReplenish) {
            this.LHReplenish = LHReplenish;
        }

        public String getMarsta() {
            return Marsta;
        }

        public void setMarsta(String Marsta) {
            this.Marsta = Marsta;
        }

        public String getSmoke() {
            return Smoke;
        }

        public void setSmoke(String Smoke) {
            this.Smoke = Smoke;
        }

        public String getDrink() {
            return Drink;
        }

        public void setDrink(String Drink) {
            this.Drink = Drink;
        }

        public String getFertility() {
            return Fertility;
        }

        public void setFertility(String Fertility) {
            this.Fertility = Fertility;
        }
    }
}
