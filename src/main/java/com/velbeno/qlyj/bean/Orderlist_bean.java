/*
 * Models a travel-note list reply: data wraps lists, and each ListsBean is one note summary
 * together with its author. The author uses the same UserInfoBean type as the detail and login
 * beans.
 */
package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  游记列表
 ****************************************************************/

public class Orderlist_bean extends All_bean {
    /**
     * Null until set, so getData().getLists() needs both levels present.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListsBean> lists;

        public List<ListsBean> getLists() {
            return lists;
        }

        public void setLists(List<ListsBean> lists) {
            this.lists = lists;
        }

        public static class ListsBean {
            /**
             * InfoBean in Order_show_info has no id field, so among the note beans only this list
             * item holds the note's id.
             */
            private int id;
            private String photos;
            /**
             * tags is one String; this class does no splitting of it.
             */
            private String tags;
            private String record;
            private String comfort_index;
            private int follow_count;
            /**
             * An int flag paired with follow_count; both read as 0 when never set.
             */
            private int is_follow;
            /**
             * Same UserInfoBean type as the detail bean and the login reply, so author fields read
             * the same way wherever a note appears.
             */
            private login_bean.DataBean.UserInfoBean user_info;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getPhotos() {
                return photos;
            }

            public void setPhotos(String photos) {
                this.photos = photos;
            }

            public String getTags() {
                return tags;
            }

            public void setTags(String tags) {
                this.tags = tags;
            }

            public String getRecord() {
                return record;
            }

            public void setRecord(String record) {
                this.record = record;
            }

            public String getComfort_index() {
                return comfort_index;
            }

            public void setComfort_index(String comfort_index) {
                this.comfort_index = comfort_index;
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

            public login_bean.DataBean.UserInfoBean getUser_info() {
                return user_info;
            }

            public void setUser_info(login_bean.DataBean.UserInfoBean user_info) {
                this.user_info = user_info;
            }
        }
    }
}
