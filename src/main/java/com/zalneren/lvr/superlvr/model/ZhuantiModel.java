/*
 * Holds one item's data as plain fields with getters and setters: praise and view counts, text, an
 * image, identifiers, corner and redirect models, and begin and end times. equals(VideoModel)
 * compares the item with a VideoModel on five fields only: content id, type, title, description
 * and redirect. It checks them in that order and returns false at the first mismatch. Its
 * parameter is VideoModel rather than Object, so it is an overload, and code that calls
 * equals(Object), such as a collection, does not reach it.
 */
package com.zalneren.lvr.superlvr.model;

import com.zalneren.lvr.superlvr.model.base.BaseModel;

public class ZhuantiModel extends BaseModel {

    int praise;
    String description;
    ImageItem images;
    String bid;
    String type;
    String contentId;
    String title;
    VideoCornerModel corner;
    VideoRedirectModel redirect;
    int vv;
    /**
     * Both times are stored exactly as passed to setBeginTime and setEndTime; no unit or order
     * between them is checked here.
     */
    long begin_time;
    long end_time;

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public ImageItem getImages() {
        return images;
    }

    public void setImages(ImageItem images) {
        this.images = images;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public VideoCornerModel getCorner() {
        return corner;
    }

    public void setCorner(VideoCornerModel corner) {
        this.corner = corner;
    }

    public VideoRedirectModel getRedirect() {
        return redirect;
    }

    public void setRedirect(VideoRedirectModel redirect) {
        this.redirect = redirect;
    }

    public int getVv() {
        return vv;
    }

    public void setVv(int vv) {
        this.vv = vv;
    }

    public void setBeginTime(long position) {
        this.begin_time = position;
    }
    public long getBeginTime() {
        return begin_time;
    }

    public void setEndTime(long position) {
        this.end_time = position;
    }
    public long getEndTime() {
        return end_time;
    }
    /**
     * Two values match when both are null, or when both are non-null and equal by their own
     * equals; a field that is null on one side only fails. other must be non-null, since its
     * getters are called at once. Praise, images, bid, corner, vv and the two times take no part.
     */
    public boolean equals(VideoModel other) {
        // Content id, step 1 of 3: false when this side is null while other's is set, which ends
        // at the outermost else.
        if ((this.getContentId() != null) ||
                (other.getContentId() == null)) {
            // Step 2: false when this side is set while other's is null; for example, this "a"
            // against a null id ends at the matching else.
            if ((this.getContentId() == null) ||
                    (other.getContentId() != null)) {
                // After steps 1 and 2 only both-null or both-set remain, so the null tests admit
                // just the both-null case, and otherwise String.equals decides.
                if ( (this.getContentId() == null) ||
                    (other.getContentId() == null)
                    || this.getContentId().equals(other.getContentId())) {

                    // Type gets the same three steps, reached only after the content ids matched.
                    if ((this.getType() != null) ||
                            (other.getType() == null)) {
                        if ((this.getType() == null) ||
                                (other.getType() != null)) {
                            if ( (this.getType() == null) ||
                                    (other.getType() == null)
                                    || this.getType().equals(other.getType())) {

                                // Title follows the same pattern; titles "x" and "x" pass, while
                                // "x" and "y" fail at the matching else.
                                if ((this.getTitle() != null) ||
                                        (other.getTitle() == null)) {
                                    if ((this.getTitle() == null) ||
                                            (other.getTitle() != null)) {
                                        if ( (this.getTitle() == null) ||
                                                (other.getTitle() == null)
                                                || this.getTitle().equals(other.getTitle())) {

                                            // Description follows the same pattern.
                                            if ((this.getDescription() != null) ||
                                                    (other.getDescription() == null)) {
                                                if ((this.getDescription() == null) ||
                                                        (other.getDescription() != null)) {
                                                    if ( (this.getDescription() == null) ||
                                                            (other.getDescription() == null)
                                                            || this.getDescription().equals(other.getDescription())) {

                                                        // Redirect follows the same pattern, but step 3 uses
                                                        // VideoRedirectModel.equals, so whether two distinct
                                                        // redirect objects match depends on that class.
                                                        if ((this.getRedirect() != null) ||
                                                                (other.getRedirect() == null)) {
                                                            if ((this.getRedirect() == null) ||
                                                                    (other.getRedirect() != null)) {
                                                                if ( (this.getRedirect() == null) ||
                                                                        (other.getRedirect() == null)
                                                                        || this.getRedirect().equals(other.getRedirect())) {

                                                                    // Reached only when all five fields passed all three
                                                                    // steps.
                                                                    return true;
                                                                } else {
                                                                    return false;
                                                                }
                                                            } else {
                                                                return false;
                                                            }
                                                        } else {
                                                            return false;
                                                        }

                                                    }
                                                    else {
                                                        return false;
                                                    }
                                                } else {
                                                    return false;
                                                }
                                            } else {
                                                return false;
                                            }

                                        } else {
                                            return false;
                                        }
                                    } else {
                                        return false;
                                    }
                                } else {
                                    return false;
                                }

                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }

                } else {
                    return false;
                }

            } else {
                return false;
            }
        } else {
            return false;
        }
    }


}
