package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  回复列表
 ****************************************************************/

public class commentList_bean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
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
