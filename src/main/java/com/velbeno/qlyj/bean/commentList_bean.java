/*
 * Models a reply-list response whose data.list reuses Order_show_info's ReplysBean. Each item
 * therefore has the same fields as a reply nested inside a note's comment.
 */
package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  回复列表 (每条回复同 Order_show_info 的 ReplysBean)
 ****************************************************************/

public class commentList_bean extends All_bean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set. Because the element type is shared, edits to ReplysBean change this
         * list's shape too.
         */
        private List<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> list;

        public List<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> getList() {
            return list;
        }

        public void setList(List<Order_show_info.DataBean.InfoBean.CommentsBean.ReplysBean> list) {
            this.list = list;
        }
    }
}
