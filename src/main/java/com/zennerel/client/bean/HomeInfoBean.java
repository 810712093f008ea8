/*
 * Read-only home data. flashStart and flashEnd are in seconds and are compared with the clock
 * divided by 1000 in the home fragment's countdown.
 */
package com.zennerel.client.bean;

import java.util.List;

/**
 * 首页信息：特卖专题与限时抢购时间(秒)
 */
public class HomeInfoBean {
    private List<SalesTopicBean> salesTopicBeanList;
    private long flashStart;
    private long flashEnd;

    public List<SalesTopicBean> getSalesTopicBeanList() {
        return salesTopicBeanList;
    }

    public long getFlashStart() {
        return flashStart;
    }

    public long getFlashEnd() {
        return flashEnd;
    }

    /**
     * 特卖专题
     */
    public static class SalesTopicBean {
        private String title;

        public String getTitle() {
            return title;
        }
    }
}
