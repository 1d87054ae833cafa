/*
 * Holds one page of news results as three plain serializable classes nested in each other. The
 * outer object carries a text status, a description, a timestamp and a BodyEntity; BodyEntity
 * carries paging counts and a list of DataEntity; each DataEntity carries one item's fields.
 * Values go in through setters and come out through getters, and no method computes, checks or
 * converts anything, so each value with a setter reads back exactly as it was stored. No
 * constructors are declared, so a new instance of any of the three starts with Java defaults: null
 * references and 0 for int and long. No call order is required, and instances share only the
 * object references a caller hands them.
 */
package com.dorravo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response envelope for one page of news items, holding a status, a description, a body and a
 * timestamp.
 */
public class NewsListBean implements Serializable {

    /**
     * Kept as a String with no parsing or check, so any text, including null or empty, is stored
     * unchanged; it is a separate field from DataEntity's int status and the two are never linked.
     */
    private String status;
    private String desc;
    /**
     * Null until setBody is called with a value, so a chain such as getBody().getData() throws
     * NullPointerException on a fresh envelope unless the caller tests for null first.
     */
    private BodyEntity body;
    /**
     * A primitive long, so an envelope whose timestamp was never set reads 0 rather than null;
     * this class fixes no unit or epoch for the value.
     */
    private long timestamp;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Stores the caller's reference, not a copy, so later changes made through that BodyEntity are
     * visible through getBody.
     */
    public void setBody(BodyEntity body) {
        this.body = body;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public BodyEntity getBody() {
        return body;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Static nested, so it holds no hidden reference to an enclosing NewsListBean; it can be
     * created and serialized on its own, and serializing it writes only its own fields and list.
     */
    public static class BodyEntity implements Serializable {

        /**
         * The four paging ints are stored independently and never checked for range or derived
         * from each other: with totalCount 45 and pageSize 10, totalPageCount is not set to 5 here
         * and stays 0 until setTotalPageCount is called, so keeping them consistent is up to the
         * caller.
         */
        private int pageNO;
        private int pageSize;
        private int totalCount;
        private int totalPageCount;
        /**
         * Null until setData is called; nothing replaces null with an empty list, so a page with
         * no items and a page whose list was never set are different states that readers must
         * handle separately.
         */
        private List<DataEntity> data;

        public void setPageNO(int pageNO) {
            this.pageNO = pageNO;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setTotalPageCount(int totalPageCount) {
            this.totalPageCount = totalPageCount;
        }

        /**
         * Keeps the caller's list object itself, so adding or removing items in that list
         * afterwards changes what getData returns; when this object is serialized, the list's
         * runtime class must itself be serializable.
         */
        public void setData(List<DataEntity> data) {
            this.data = data;
        }

        public int getPageNO() {
            return pageNO;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public int getTotalPageCount() {
            return totalPageCount;
        }

        /**
         * Returns the stored list itself rather than a copy, so a caller that modifies it changes
         * this BodyEntity's contents; a null result means setData was never called or was given
         * null.
         */
        public List<DataEntity> getData() {
            return data;
        }

        /**
         * Holds the fields of one item. None of the three classes declares a serialVersionUID, so
         * the JVM derives one from each class's structure; adding, removing or retyping a field
         * changes that value, and reading data serialized before the change then fails with
         * InvalidClassException.
         */
        public static class DataEntity implements Serializable {

            /**
             * Held as a String, while plateIds, plateNames and plateNameStr are separate untyped
             * fields; setting one never updates the others.
             */
            private String plateId;
            private int contentId;
            private String subtitle;
            private String title;
            private String keyWord;
            private String fromSource;
            /**
             * These three times are plain Strings with no parsing or format check, so a malformed
             * value is stored without error and only shows up where a caller tries to parse it.
             */
            private String publicTime;
            private String createTime;
            private String updateTime;
            /**
             * Primitive ints default to 0, so once stored, a count that was never set and a real
             * count of zero cannot be told apart.
             */
            private int commentCount;
            private int clickCount;
            /**
             * The item's own status, an int with no allowed range enforced here; it is unrelated
             * to the envelope's String status.
             */
            private int status;
            private int recommended;
            private int levelNum;
            private int publishUserId;
            /**
             * Fields typed Object accept any value, including null; their getters return Object,
             * so callers must cast, and a cast to the wrong type fails with ClassCastException at
             * the caller, not here.
             */
            private Object publishUserName;
            private int channelId;
            private Object createUserId;
            private int accessWay;
            private int newType;
            /**
             * When a DataEntity is serialized, each non-null value held in an Object field must be
             * Serializable, otherwise writeObject throws NotSerializableException for the whole
             * graph.
             */
            private Object grabAddress;
            /**
             * Stored as given, with no length limit, trimming or escaping; getContent returns the
             * same String reference.
             */
            private String content;
            private Object plateIds;
            private Object plateNames;
            private Object totalReadNum;
            private Object readedNum;
            private Object readRate;
            private int secretStatus;
            private Object subPlateId;
            private Object districtIds;
            private Object distrctName;
            private Object districtId;
            private Object orderWay;
            private Object newStatusType;
            private String headerImgPath;
            private String thumbPath;
            private Object thumbImg;
            private Object headerImg;
            private Object vedioImg;
            /**
             * Like the other int flags here, an unset showType reads 0, which is also a legal
             * stored value, so 0 cannot by itself show that the field was never set.
             */
            private int showType;
            private Object areaVo;
            private Object collectionStatus;
            private String imgUrl;
            private int readStatus;
            private Object subTopics;
            private Object imageSets;
            private Object enterBaseInfo;
            private Object voteBaseInfo;
            private Object createTimeStartQuery;
            private Object createTimeEndQuery;
            private Object newsReviewLogList;
            /**
             * The single int showPosition and the list showPositions are independent fields;
             * setting either leaves the other unchanged.
             */
            private int showPosition;
            private Object previewUrl;
            private Object showWay;
            private Object publicTimeStr;
            private Object relatedContentIds;
            private Object relatedNewsContentVo;
            private int orderRelateId;
            private Object subTopicId;
            private Object videoUrl;
            private Object plateNameStr;
            /**
             * Elements are boxed Integers, so a null element that a caller unboxes to int throws
             * NullPointerException.
             */
            private List<Integer> showPositions;
            /**
             * From here through userComment, the five fields have getters but no setters in this
             * class, so through its methods they read as defaults: null for the Strings, 0 for id
             * and likeCount.
             */
            private String jumpUrl;
            private int id;
            private String userName;
            private int likeCount;
            private String userComment;

            public void setPlateId(String plateId) {
                this.plateId = plateId;
            }

            public void setContentId(int contentId) {
                this.contentId = contentId;
            }

            public void setSubtitle(String subtitle) {
                this.subtitle = subtitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setKeyWord(String keyWord) {
                this.keyWord = keyWord;
            }

            public void setFromSource(String fromSource) {
                this.fromSource = fromSource;
            }

            public void setPublicTime(String publicTime) {
                this.publicTime = publicTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public void setClickCount(int clickCount) {
                this.clickCount = clickCount;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setRecommended(int recommended) {
                this.recommended = recommended;
            }

            public void setLevelNum(int levelNum) {
                this.levelNum = levelNum;
            }

            public void setPublishUserId(int publishUserId) {
                this.publishUserId = publishUserId;
            }

            /**
             * Takes Object while publishUserId is an int; the two are set separately and nothing
             * here ties a name to an id.
             */
            public void setPublishUserName(Object publishUserName) {
                this.publishUserName = publishUserName;
            }

            public void setChannelId(int channelId) {
                this.channelId = channelId;
            }

            public void setCreateUserId(Object createUserId) {
                this.createUserId = createUserId;
            }

            public void setAccessWay(int accessWay) {
                this.accessWay = accessWay;
            }

            public void setNewType(int newType) {
                this.newType = newType;
            }

            public void setGrabAddress(Object grabAddress) {
                this.grabAddress = grabAddress;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setPlateIds(Object plateIds) {
                this.plateIds = plateIds;
            }

            public void setPlateNames(Object plateNames) {
                this.plateNames = plateNames;
            }

            public void setTotalReadNum(Object totalReadNum) {
                this.totalReadNum = totalReadNum;
            }

            public void setReadedNum(Object readedNum) {
                this.readedNum = readedNum;
            }

            public void setReadRate(Object readRate) {
                this.readRate = readRate;
            }

            public void setSecretStatus(int secretStatus) {
                this.secretStatus = secretStatus;
            }

            public void setSubPlateId(Object subPlateId) {
                this.subPlateId = subPlateId;
            }

            public void setDistrictIds(Object districtIds) {
                this.districtIds = districtIds;
            }

            public void setDistrctName(Object distrctName) {
                this.distrctName = distrctName;
            }

            public void setDistrictId(Object districtId) {
                this.districtId = districtId;
            }

            public void setOrderWay(Object orderWay) {
                this.orderWay = orderWay;
            }

            public void setNewStatusType(Object newStatusType) {
                this.newStatusType = newStatusType;
            }

            public void setHeaderImgPath(String headerImgPath) {
                this.headerImgPath = headerImgPath;
            }

            public void setThumbPath(String thumbPath) {
                this.thumbPath = thumbPath;
            }

            public void setThumbImg(Object thumbImg) {
                this.thumbImg = thumbImg;
            }

            public void setHeaderImg(Object headerImg) {
                this.headerImg = headerImg;
            }

            public void setVedioImg(Object vedioImg) {
                this.vedioImg = vedioImg;
            }

            public void setShowType(int showType) {
                this.showType = showType;
            }

            public void setAreaVo(Object areaVo) {
                this.areaVo = areaVo;
            }

            public void setCollectionStatus(Object collectionStatus) {
                this.collectionStatus = collectionStatus;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setReadStatus(int readStatus) {
                this.readStatus = readStatus;
            }

            public void setSubTopics(Object subTopics) {
                this.subTopics = subTopics;
            }

            public void setImageSets(Object imageSets) {
                this.imageSets = imageSets;
            }

            public void setEnterBaseInfo(Object enterBaseInfo) {
                this.enterBaseInfo = enterBaseInfo;
            }

            public void setVoteBaseInfo(Object voteBaseInfo) {
                this.voteBaseInfo = voteBaseInfo;
            }

            public void setCreateTimeStartQuery(Object createTimeStartQuery) {
                this.createTimeStartQuery = createTimeStartQuery;
            }

            public void setCreateTimeEndQuery(Object createTimeEndQuery) {
                this.createTimeEndQuery = createTimeEndQuery;
            }

            public void setNewsReviewLogList(Object newsReviewLogList) {
                this.newsReviewLogList = newsReviewLogList;
            }

            public void setShowPosition(int showPosition) {
                this.showPosition = showPosition;
            }

            public void setPreviewUrl(Object previewUrl) {
                this.previewUrl = previewUrl;
            }

            public void setShowWay(Object showWay) {
                this.showWay = showWay;
            }

            public void setPublicTimeStr(Object publicTimeStr) {
                this.publicTimeStr = publicTimeStr;
            }

            public void setRelatedContentIds(Object relatedContentIds) {
                this.relatedContentIds = relatedContentIds;
            }

            public void setRelatedNewsContentVo(Object relatedNewsContentVo) {
                this.relatedNewsContentVo = relatedNewsContentVo;
            }

            public void setOrderRelateId(int orderRelateId) {
                this.orderRelateId = orderRelateId;
            }

            public void setSubTopicId(Object subTopicId) {
                this.subTopicId = subTopicId;
            }

            public void setVideoUrl(Object videoUrl) {
                this.videoUrl = videoUrl;
            }

            public void setPlateNameStr(Object plateNameStr) {
                this.plateNameStr = plateNameStr;
            }

            /**
             * Stores the caller's list reference, so later edits to that list appear through
             * getShowPositions; passing null makes the getter return null.
             */
            public void setShowPositions(List<Integer> showPositions) {
                this.showPositions = showPositions;
            }

            public String getPlateId() {
                return plateId;
            }

            public int getContentId() {
                return contentId;
            }

            public String getSubtitle() {
                return subtitle;
            }

            public String getTitle() {
                return title;
            }

            public String getKeyWord() {
                return keyWord;
            }

            public String getFromSource() {
                return fromSource;
            }

            public String getPublicTime() {
                return publicTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public int getClickCount() {
                return clickCount;
            }

            public int getStatus() {
                return status;
            }

            public int getRecommended() {
                return recommended;
            }

            public int getLevelNum() {
                return levelNum;
            }

            public int getPublishUserId() {
                return publishUserId;
            }

            /**
             * Returns the stored Object unchanged; callers needing text must check its runtime
             * type before casting.
             */
            public Object getPublishUserName() {
                return publishUserName;
            }

            public int getChannelId() {
                return channelId;
            }

            public Object getCreateUserId() {
                return createUserId;
            }

            public int getAccessWay() {
                return accessWay;
            }

            public int getNewType() {
                return newType;
            }

            public Object getGrabAddress() {
                return grabAddress;
            }

            public String getContent() {
                return content;
            }

            public Object getPlateIds() {
                return plateIds;
            }

            public Object getPlateNames() {
                return plateNames;
            }

            public Object getTotalReadNum() {
                return totalReadNum;
            }

            public Object getReadedNum() {
                return readedNum;
            }

            public Object getReadRate() {
                return readRate;
            }

            public int getSecretStatus() {
                return secretStatus;
            }

            public Object getSubPlateId() {
                return subPlateId;
            }

            public Object getDistrictIds() {
                return districtIds;
            }

            public Object getDistrctName() {
                return distrctName;
            }

            public Object getDistrictId() {
                return districtId;
            }

            public Object getOrderWay() {
                return orderWay;
            }

            public Object getNewStatusType() {
                return newStatusType;
            }

            public String getHeaderImgPath() {
                return headerImgPath;
            }

            public String getThumbPath() {
                return thumbPath;
            }

            public Object getThumbImg() {
                return thumbImg;
            }

            public Object getHeaderImg() {
                return headerImg;
            }

            public Object getVedioImg() {
                return vedioImg;
            }

            public int getShowType() {
                return showType;
            }

            public Object getAreaVo() {
                return areaVo;
            }

            public Object getCollectionStatus() {
                return collectionStatus;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public int getReadStatus() {
                return readStatus;
            }

            public Object getSubTopics() {
                return subTopics;
            }

            public Object getImageSets() {
                return imageSets;
            }

            public Object getEnterBaseInfo() {
                return enterBaseInfo;
            }

            public Object getVoteBaseInfo() {
                return voteBaseInfo;
            }

            public Object getCreateTimeStartQuery() {
                return createTimeStartQuery;
            }

            public Object getCreateTimeEndQuery() {
                return createTimeEndQuery;
            }

            public Object getNewsReviewLogList() {
                return newsReviewLogList;
            }

            public int getShowPosition() {
                return showPosition;
            }

            public Object getPreviewUrl() {
                return previewUrl;
            }

            public Object getShowWay() {
                return showWay;
            }

            public Object getPublicTimeStr() {
                return publicTimeStr;
            }

            public Object getRelatedContentIds() {
                return relatedContentIds;
            }

            public Object getRelatedNewsContentVo() {
                return relatedNewsContentVo;
            }

            public int getOrderRelateId() {
                return orderRelateId;
            }

            public Object getSubTopicId() {
                return subTopicId;
            }

            public Object getVideoUrl() {
                return videoUrl;
            }

            public Object getPlateNameStr() {
                return plateNameStr;
            }

            /**
             * Returns the same list object that was set, so changes a caller makes to it alter
             * this item's stored positions.
             */
            public List<Integer> getShowPositions() {
                return showPositions;
            }

            /**
             * Returns null unless something other than this class's methods has written the field.
             */
            public String getJumpUrl() {
                return jumpUrl;
            }

            /**
             * Returns 0 when never written, which cannot be told apart from a stored id of 0;
             * contentId is a separate field with its own setter and is not derived from this one.
             */
            public int getId() {
                return id;
            }

            public String getUserName() {
                return userName;
            }

            /**
             * An int, so this reads 0 by default; like id it has no setter here.
             */
            public int getLikeCount() {
                return likeCount;
            }

            /**
             * A String with no setter in this class, so through these methods it reads null.
             */
            public String getUserComment() {
                return userComment;
            }
        }
    }
}
