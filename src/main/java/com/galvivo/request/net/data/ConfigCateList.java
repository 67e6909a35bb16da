/*
 * Models the category configuration, a list of category beans that Gson fills from a top-level
 * JSON array through the SerializedName keys. Each bean carries layout values (column count, mode,
 * banner size and style), its carousel entries and its sections. It also carries many show flags
 * stored as ints, each with a boolean helper that reads only the value 1 as on and a getter and
 * setter for the raw int. Two helpers derive values for display: enableFooterView decides whether
 * a footer applies, and getBannerRate turns the banner height and width into a ratio.
 */
package com.galvivo.request.net.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extends ArrayList directly, so the JSON root must be an array of category objects rather than an
 * object wrapping one.
 */
public class ConfigCateList extends ArrayList<ConfigCateList.CateBean> {


    /**
     * Java serialization of a bean also writes its bannerList and sections lists, so their element
     * types have to be serializable for that to succeed.
     */
    public static class CateBean implements Serializable{

        @SerializedName("columnCount")
        public int columnCount;
        @SerializedName("mode")
        public int mode;
        @SerializedName("footerListText")
        public String footerListText;
        /**
         * Fed from the JSON key "carousels", not "bannerList", so renaming the Java field is
         * harmless but the key must stay as annotated.
         */
        @SerializedName("carousels")
        public ArrayList<ConfigIndexCarousel.ListBean> bannerList; //轮播图
        @SerializedName("typeId")
        public int typeId;
        @SerializedName("showRegion")
        public int showRegion;
        @SerializedName("coverAlignment")
        public String coverAlignment;
        /**
         * Read from "showType". The initializer gives 1 when that key is absent, because Gson
         * builds the bean through its no-argument constructor and leaves absent fields untouched,
         * so isHorBannerStyle is then true.
         */
        @SerializedName("showType")
        public int bannerShowType = 1;
        /**
         * Read from "showOrder". The boolean showOrderBy() and the int getShowOrderBy share this
         * one field.
         */
        @SerializedName("showOrder")
        public int showOrderBy ;
        /**
         * Each section's video list is what enableFooterView inspects.
         */
        @SerializedName("sections")
        public ArrayList<SectionsCardInfo> sections;
        @SerializedName("showDecade")
        public int showDecade;

        @SerializedName("showStar")
        public int showStar ;

        @SerializedName("displayOrder")
        public int displayOrder;

        @SerializedName("showYear")
        public int showYear;

        @SerializedName("defaultDecadeDisplay")
        public int defaultDecadeDisplay;

        @SerializedName("showCategory")
        public int showCategory;

        @SerializedName("showRemarks")
        public int showRemarks;

        @SerializedName("showRating")
        public int showRating;

        @SerializedName("showDirector")
        public int showDirector;

        @SerializedName("showState")
        public int showState;

        @SerializedName("showLanguage")
        public int showLanguage;

        @SerializedName("showVersion")
        public int showVersion;

        // True when a footer text is set and at least one section has videos
        public boolean enableFooterView(){
            // Needs a non-empty footer text and a non-null, non-empty section list before any
            // section is examined.
            if (!TextUtils.isEmpty(footerListText) && sections != null && !sections.isEmpty()) {
                for (SectionsCardInfo section : this.sections) {
                    // A section whose video list is null or empty is skipped. For example,
                    // sections [empty, two videos] returns true on the second one.
                    if(section.getVodList() != null && !section.getVodList().isEmpty()){
                        return true;
                    }
                }
            }
            return false;
        }


        /**
         * Horizontal style means exactly 1. A showType of 0 or 2 reads false.
         */
        public boolean isHorBannerStyle(){
            return bannerShowType == 1;
        }

        @SerializedName("name")
        private String name;
        /**
         * Has no SerializedName, so Gson maps it by its field name and reads the key "color".
         */
        private String color;
        @SerializedName("id")
        private int id;
        @SerializedName("width")
        private int width;
        @SerializedName("playInterval")
        private int playInterval;
        @SerializedName("enableThemeColor")
        private int enableThemeColor;
        @SerializedName("state")
        private int state;
        @SerializedName("autoPlay")
        private int autoPlay;
        @SerializedName("borderRadius")
        private int borderRadius;
        @SerializedName("height")
        private int height;




        /**
         * The bean counts as enabled only when state is 1; 0 or any other number reads as
         * disabled.
         */
        public boolean enable(){
            return state == 1;
        }

        public boolean enableThemeColor(){
           return enableThemeColor == 1;
        }

        public boolean autoPlay(){
           return autoPlay == 1;
        }

        /**
         * Every boolean helper from here down follows the same rule: the raw value 1 is on and
         * anything else, including the default 0 for a missing key, is off.
         */
        public boolean showCategory(){
            return showCategory == 1;
        }

        public boolean showOrderBy(){
            return showOrderBy == 1;
        }

        public boolean showRating(){
            return showRating == 1;
        }

        public boolean showStar(){
            return showStar == 1;
        }

        public boolean showYear(){
            return showYear == 1;
        }

        public boolean showVersion(){
            return showVersion == 1;
        }

        public boolean showDecade(){
            return showDecade == 1;
        }

        public boolean showDirector(){
            return showDirector == 1;
        }

        public boolean showLanguage(){
            return showLanguage == 1;
        }

        public boolean showState(){
            return showState == 1;
        }

        public boolean showRegion(){
            return showRegion == 1;
        }

        public boolean showRemarks(){
            return showRemarks == 1;
        }

        public boolean defaultDecadeDisplay(){
            return defaultDecadeDisplay == 1;
        }


        public int getColumnCount() {
            return columnCount;
        }


        /**
         * Returns the raw int behind the boolean showOrderBy(), for callers that need the stored
         * number itself.
         */
        public int getShowOrderBy() {
            return showOrderBy;
        }

        public void setShowOrderBy(int showOrderBy) {
            this.showOrderBy = showOrderBy;
        }

        public int getMode() {
            return mode;
        }

        public int getDisplayOrder() {
            return displayOrder;
        }

        public void setDisplayOrder(int displayOrder) {
            this.displayOrder = displayOrder;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Turns a null or empty footer text into "", so callers never receive null.
         * enableFooterView still reads the field directly.
         */
        public String getFooterListText() {
            return TextUtils.isEmpty(footerListText)? "" : footerListText;
        }

        public void setFooterListText(String footerListText) {
            this.footerListText = footerListText;
        }

        public int getShowVersion() {
            return showVersion;
        }

        public void setShowVersion(int showVersion) {
            this.showVersion = showVersion;
        }

        public ArrayList<ConfigIndexCarousel.ListBean> getBannerList() {
            return bannerList;
        }

        public void setBannerList(ArrayList<ConfigIndexCarousel.ListBean> bannerList) {
            this.bannerList = bannerList;
        }

        public int getShowLanguage() {
            return showLanguage;
        }

        public void setShowLanguage(int showLanguage) {
            this.showLanguage = showLanguage;
        }

        public int getShowState() {
            return showState;
        }

        public void setShowState(int showState) {
            this.showState = showState;
        }

        public int getShowDirector() {
            return showDirector;
        }

        public void setShowDirector(int showDirector) {
            this.showDirector = showDirector;
        }

        public int getShowRating() {
            return showRating;
        }

        public void setShowRating(int showRating) {
            this.showRating = showRating;
        }

        public int getShowRemarks() {
            return showRemarks;
        }

        public void setShowRemarks(int showRemarks) {
            this.showRemarks = showRemarks;
        }

        public int getDefaultDecadeDisplay() {
            return defaultDecadeDisplay;
        }

        public void setDefaultDecadeDisplay(int defaultDecadeDisplay) {
            this.defaultDecadeDisplay = defaultDecadeDisplay;
        }

        public void setColumnCount(int columnCount) {
            this.columnCount = columnCount;
        }

        /**
         * The raw value that isHorBannerStyle compares with 1.
         */
        public int getBannerShowType() {
            return bannerShowType;
        }

        public void setBannerShowType(int bannerShowType) {
            this.bannerShowType = bannerShowType;
        }

        public int getShowCategory() {
            return showCategory;
        }

        public void setShowCategory(int showCategory) {
            this.showCategory = showCategory;
        }

        public int getTypeId() {
            return typeId;
        }

        public void setTypeId(int typeId) {
            this.typeId = typeId;
        }

        public int getShowYear() {
            return showYear;
        }

        public void setShowYear(int showYear) {
            this.showYear = showYear;
        }

        public int getShowStar() {
            return showStar;
        }

        public void setShowStar(int showStar) {
            this.showStar = showStar;
        }

        public int getAutoPlay() {
            return autoPlay;
        }

        public void setAutoPlay(int autoPlay) {
            this.autoPlay = autoPlay;
        }

        public int getShowDecade() {
            return showDecade;
        }

        public void setShowDecade(int showDecade) {
            this.showDecade = showDecade;
        }

        public int getShowRegion() {
            return showRegion;
        }

        public void setShowRegion(int showRegion) {
            this.showRegion = showRegion;
        }

        public String getCoverAlignment() {
            return coverAlignment;
        }

        public void setCoverAlignment(String coverAlignment) {
            this.coverAlignment = coverAlignment;
        }


        public int getEnableThemeColor() {
            return enableThemeColor;
        }

        public void setEnableThemeColor(int enableThemeColor) {
            this.enableThemeColor = enableThemeColor;
        }

        public int getBorderRadius() {
            return borderRadius;
        }

        public void setBorderRadius(int borderRadius) {
            this.borderRadius = borderRadius;
        }

        /**
         * The raw value that enable() compares with 1.
         */
        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }




        public ArrayList<SectionsCardInfo> getSections() {
            return sections;
        }

        public void setSections(ArrayList<SectionsCardInfo> sections) {
            this.sections = sections;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getPlayInterval() {
            return playInterval;
        }

        public void setPlayInterval(int playInterval) {
            this.playInterval = playInterval;
        }

        /**
         * Height divided by width as a float: height 300 and width 600 give 0.5. A height of 0
         * returns 0 without dividing.
         */
        public float getBannerRate(){
            return height != 0 ? height * 1f  / width : 0;
        }
        public int getHeight() { return height; }

        public void setHeight(int height) { this.height = height; }


    }
}
