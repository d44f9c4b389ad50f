/*
 * Models the collected-strategies list. Each item wraps a strategies_bean ListsBean in a strategy
 * field, so readers go through getStrategy() to reach its id, title, thumb and view.
 */
package com.velbeno.qlyj.bean;

import java.util.List;

/****************************************************************
 * Discription:  收藏的攻略列表
 ****************************************************************/

public class myStrategies_bean extends All_bean {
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
             * Null until set; an item without it carries no strategy data at all.
             */
            private strategies_bean.DataBean.ListsBean strategy;

            public strategies_bean.DataBean.ListsBean getStrategy() {
                return strategy;
            }

            public void setStrategy(strategies_bean.DataBean.ListsBean strategy) {
                this.strategy = strategy;
            }
        }
    }
}
