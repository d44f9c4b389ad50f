/*
 * Models a travel-note detail reply as nested beans: data holds info, info holds the note fields
 * and its comments, and each comment holds its replies. The inherited code and msg sit beside data
 * at the top level. The note, comment and reply authors all use login_bean's UserInfoBean. The
 * reply type is also the element type of commentList_bean, so changing it changes that list too.
 */
package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  游记详情
 ****************************************************************/

public class Order_show_info extends All_bean {
    /**
     * Null until set, so reading getData().getInfo() needs a non-null data first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only field of DataBean; the note itself lives one level deeper, in InfoBean.
         */
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        /**
         * Holds the note's own fields plus its comment list. Each field is private, with a plain
         * getter and setter.
         */
        public static class InfoBean {
            /**
             * user_id is a plain number held beside user_info, which is a UserInfoBean with its
             * own id, nickname and avatar.
             */
            private int user_id;
            /**
             * photos is a single String rather than a list; splitting it into separate images is
             * up to the reader.
             */
            private String photos;
            private login_bean.DataBean.UserInfoBean user_info;
            private String updated_at;
            private String address;
            private String created_at;
            /**
             * Kept as a String, like comfort_index, so no numeric parsing happens in this bean.
             */
            private String expenditure;
            private String record;
            /**
             * The counts are ints and read as 0 when never set.
             */
            private int comment_count;
            private int follow_count;
            /**
             * is_follow is an int flag, not a boolean; this class does not interpret its values.
             */
            private int is_follow;
            private String comfort_index;
            /**
             * Stays null when unset, so any loop over getComments() needs a null check first.
             */
            private List<CommentsBean> comments;

            public int getUser_id() {
                return user_id;
            }

            public void setUser_id(int user_id) {
                this.user_id = user_id;
            }

            public String getPhotos() {
                return photos;
            }

            public void setPhotos(String photos) {
                this.photos = photos;
            }

            /**
             * Returns the author bean as held. That bean is Serializable, unlike this enclosing
             * class.
             */
            public login_bean.DataBean.UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(login_bean.DataBean.UserInfoBean user_info) {
                this.user_info = user_info;
            }

            public String getUpdated_at() {
                return updated_at;
            }

            public void setUpdated_at(String updated_at) {
                this.updated_at = updated_at;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public String getExpenditure() {
                return expenditure;
            }

            public void setExpenditure(String expenditure) {
                this.expenditure = expenditure;
            }

            public String getRecord() {
                return record;
            }

            public void setRecord(String record) {
                this.record = record;
            }

            public int getComment_count() {
                return comment_count;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public int getFollow_count() {
                return follow_count;
            }

            public void setFollow_count(int follow_count) {
                this.follow_count = follow_count;
            }

            public int getIs_follow() {
                return is_follow;
            }

            public void setIs_follow(int is_follow) {
                this.is_follow = is_follow;
            }

            public String getComfort_index() {
                return comfort_index;
            }

            public void setComfort_index(String comfort_index) {
                this.comfort_index = comfort_index;
            }

            public List<CommentsBean> getComments() {
                return comments;
            }

            public void setComments(List<CommentsBean> comments) {
                this.comments = comments;
            }

            /**
             * One comment on the note, with its author as a UserInfoBean and its replies in
             * replys.
             */
            public static class CommentsBean {
                private int id;
                private login_bean.DataBean.UserInfoBean user_info;
                /**
                 * created_at is kept as a String, with no date parsing in this bean.
                 */
                private String created_at;
                private String content;
                /**
                 * Replies are nested here directly, and the same ReplysBean type is the element
                 * type of commentList_bean's list.
                 */
                private List<ReplysBean> replys;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public login_bean.DataBean.UserInfoBean getUser_info() {
                    return user_info;
                }

                public void setUser_info(login_bean.DataBean.UserInfoBean user_info) {
                    this.user_info = user_info;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<ReplysBean> getReplys() {
                    return replys;
                }

                public void setReplys(List<ReplysBean> replys) {
                    this.replys = replys;
                }

                /**
                 * Differs from CommentsBean in two ways: it carries user_id beside user_info, and
                 * it has no nested replies, so threads stop at one level.
                 */
                public static class ReplysBean {
                    private int id;
                    private String content;
                    private String created_at;
                    private int user_id;
                    private login_bean.DataBean.UserInfoBean user_info;

                    public int getId() {
                        return id;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public String getContent() {
                        return content;
                    }

                    public void setContent(String content) {
                        this.content = content;
                    }

                    public String getCreated_at() {
                        return created_at;
                    }

                    public void setCreated_at(String created_at) {
                        this.created_at = created_at;
                    }

                    public int getUser_id() {
                        return user_id;
                    }

                    public void setUser_id(int user_id) {
                        this.user_id = user_id;
                    }

                    public login_bean.DataBean.UserInfoBean getUser_info() {
                        return user_info;
                    }

                    public void setUser_info(login_bean.DataBean.UserInfoBean user_info) {
                        this.user_info = user_info;
                    }
                }
            }
        }
    }
}
