// Stand-in for AMap search (com.amap.api.services), which no registry serves.
package com.amap.api.services.poisearch;

/**
 * The places the AMap search stand-in searches: a dozen made-up places around a made-up city
 * centre at latitude 30.0000, longitude 120.0000. Each row is title, latitude, longitude and type
 * (AMap's "big;middle;small" category text).
 */
final class Places {

    static final Object[][] ROWS = {
            {"锦绣花园", 30.0021, 120.0012, "商务住宅;住宅区;住宅小区"},
            {"翠湖苑", 29.9962, 120.0035, "商务住宅;住宅区;住宅小区"},
            {"东方国际大厦", 30.0045, 119.9978, "商务住宅;楼宇;商务写字楼"},
            {"阳光新城", 30.0068, 120.0049, "商务住宅;住宅区;住宅小区"},
            {"银河商务中心", 29.9991, 119.9932, "商务住宅;楼宇;商务写字楼"},
            {"梧桐里", 30.0102, 120.0075, "商务住宅;住宅区;住宅小区"},
            {"滨江公寓", 29.9885, 120.0110, "商务住宅;住宅区;住宅小区"},
            {"星光小区", 30.0150, 119.9850, "商务住宅;住宅区;住宅小区"},
            {"便民超市", 30.0008, 120.0006, "购物服务;超级市场;超市"},
            {"老街面馆", 30.0015, 119.9990, "餐饮服务;中餐厅;中餐厅"},
            {"城中公园", 30.0030, 120.0060, "风景名胜;公园广场;公园"},
            {"第一小学", 29.9950, 119.9970, "科教文化服务;学校;小学"},
    };

    private Places() {
    }
}
