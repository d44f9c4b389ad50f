/*
 * Models the login reply: data carries an api_token string and a UserInfoBean with id, nickname
 * and avatar. UserInfoBean is the author type reused by the note, comment and reply beans.
 */
package com.velbeno.qlyj.bean;

import java.io.Serializable;

/****************************************************************
 * Discription:  登录返回
 ****************************************************************/

public class login_bean extends All_bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The only credential field in this bean; keeping it for later requests is left to
         * callers.
         */
        private String api_token;
        private UserInfoBean user_info;

        public String getApi_token() {
            return api_token;
        }

        public void setApi_token(String api_token) {
            this.api_token = api_token;
        }

        public UserInfoBean getUser_info() {
            return user_info;
        }

        public void setUser_info(UserInfoBean user_info) {
            this.user_info = user_info;
        }

        /**
         * Only this nested class is Serializable; the beans that embed it are not.
         */
        public static class UserInfoBean implements Serializable {
            /**
             * Fixed at 1, so Java serialization uses this value instead of deriving an id from the
             * class shape. Changing the fields keeps the id unless this line is edited.
             */
            private static final long serialVersionUID = 1L;
            private int id;
            private String nickname;
            private String avatar;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }
        }
    }
}
