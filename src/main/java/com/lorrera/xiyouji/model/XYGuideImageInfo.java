/*
 * Holds guide-screen media settings: a version number, a default image, a default video and a list
 * of guide images, each paired with a local counterpart, plus two flags. Setters store whatever
 * reference they get, and getters return the stored list itself, so changes made through a
 * returned list show up in this object.
 */
package com.lorrera.xiyouji.model;

import java.util.ArrayList;
import java.util.List;

public class XYGuideImageInfo {
    public int version_no;
    /**
     * Both flags start false; isAppInit has no accessors and is read and written as a field.
     */
    public boolean hasShow = false;
    public boolean isAppInit = false;
    public String default_image;
    public String default_video;
    /**
     * Starts null, while local_guide_image_list starts as an empty ArrayList, so only the local
     * list can be iterated before any setter runs.
     */
    public List<String> guide_image_list;
    public String local_default_image;
    public String local_default_video;
    public List<String> local_guide_image_list = new ArrayList<>();

    public int getVersion_no() {
        return version_no;
    }

    public void setVersion_no(int version_no) {
        this.version_no = version_no;
    }

    public String getDefault_image() {
        return default_image;
    }

    public void setDefault_image(String default_image) {
        this.default_image = default_image;
    }

    public List<String> getGuide_image_list() {
        return guide_image_list;
    }

    public void setGuide_image_list(List<String> guide_image_list) {
        this.guide_image_list = guide_image_list;
    }

    public String getDefault_video() {
        return default_video;
    }

    public void setDefault_video(String default_video) {
        this.default_video = default_video;
    }

    public String getLocal_default_image() {
        return local_default_image;
    }

    public void setLocal_default_image(String local_default_image) {
        this.local_default_image = local_default_image;
    }

    public String getLocal_default_video() {
        return local_default_video;
    }

    public void setLocal_default_video(String local_default_video) {
        this.local_default_video = local_default_video;
    }

    public List<String> getLocal_guide_image_list() {
        return local_guide_image_list;
    }

    public void setLocal_guide_image_list(List<String> local_guide_image_list) {
        this.local_guide_image_list = local_guide_image_list;
    }


    public boolean isHasShow() {
        return hasShow;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

}
