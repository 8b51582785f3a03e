/*
 * Plain data holder for one layout entry: a size, a type string, three paths and two flags that
 * start false, each exposed through a getter and setter without checks.
 */
package com.melbera.photo;

public class MaskItem {
    /**
     * Both sizes stay 0 until set.
     */
    int width, height;
    boolean hasSource = false;
    String layoutPath;
    String thumbPath;
    String parentPath;
    /**
     * Set independently of hasSource; nothing here links the two flags.
     */
    boolean isFromDevice = false;
    String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHasSource(boolean hasSource) {
        this.hasSource = hasSource;
    }

    public boolean isHasSource() {
        return hasSource;
    }

    public String getLayoutPath() {
        return layoutPath;
    }

    public void setLayoutPath(String layoutPath) {
        this.layoutPath = layoutPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getParentPath() {
        return parentPath;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public boolean isFromDevice() {
        return isFromDevice;
    }

    public void setFromDevice(boolean fromDevice) {
        isFromDevice = fromDevice;
    }
}
