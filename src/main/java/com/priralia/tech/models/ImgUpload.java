/*
 * Generic Serializable record of one image upload. The uri and description map are given at
 * construction. A destination object of type T1, an image object of type T2 and an upload status
 * flag are set later. uploadStatus starts false, and both typed objects start as null. Serializing
 * an instance only works if the T1 and T2 values it holds are themselves serializable.
 */
package com.priralia.tech.models;

import java.io.Serializable;
import java.util.HashMap;

public class ImgUpload<T1, T2> implements Serializable {
        private T1 destObject;
        private boolean uploadStatus;
        private T2 imageObject;
        private String uri;
        private HashMap<String, String> desc;

        /**
         * Stores the given map reference, so later changes the caller makes to desc show through
         * getDesc.
         */
        public ImgUpload(String uri, HashMap<String, String> desc) {
            this.desc = desc;
            this.uri = uri;
        }

        public HashMap<String, String> getDesc() {
            return desc;
        }

        public void setDesc(HashMap<String, String> desc) {
            this.desc = desc;
        }

        public T1 getDestObject() {
            return destObject;
        }

        public void setDestObject(T1 destObject) {
            this.destObject = destObject;
        }

        public T2 getImageObject() {
            return imageObject;
        }

        public void setImageObject(T2 imageObject) {
            this.imageObject = imageObject;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public boolean isUploadStatus() {
            return uploadStatus;
        }

        public void setUploadStatus(boolean uploadStatus) {
            this.uploadStatus = uploadStatus;
        }
    }
