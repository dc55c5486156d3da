/*
 * Wraps one gallery image URL, given at construction and replaceable through setImgUrl.
 */
package com.priralia.tech.acetech.viewmodels;

public class GalleryImage {
  private String imgUrl;

  public GalleryImage(String _imgUrl) {
    imgUrl = _imgUrl;
  }

  public void setImgUrl(String imgUrl) {
    this.imgUrl = imgUrl;
  }

  public String imgUrl() {
    return imgUrl;
  }
}
