// The place list PoiSearch (a stand-in for AMap's server search) searches: a few well-known places in
// Shanghai, with AMap's category names.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

final class Places {
    static final class Place {
        final String id;
        final String title;
        final String address;
        final String category;
        final String city;
        final double latitude;
        final double longitude;
        final String postcode;

        Place(String id, String title, String address, String category, double latitude, double longitude,
                String postcode) {
            this.id = id;
            this.title = title;
            this.address = address;
            this.category = category;
            this.city = "上海市";
            this.latitude = latitude;
            this.longitude = longitude;
            this.postcode = postcode;
        }

        /**
         * Only the id, point, title, address, city, province, category and postcode are filled in
         * here, whereas the items AMap's search servers return also carry fields such as the
         * district name and the type code, which stay unset in this stub.
         */
        PoiItem toPoiItem() {
            PoiItem item = new PoiItem(id, new LatLonPoint(latitude, longitude), title, address);
            item.setCityName(city);
            item.setProvinceName(city);
            item.setTypeDes(category);
            item.setPostcode(postcode);
            return item;
        }
    }

    static final Place[] ALL = {
            new Place("B0001", "人民广场", "黄浦区人民大道120号", "风景名胜", 31.232245, 121.475164, "200003"),
            new Place("B0002", "上海博物馆", "黄浦区人民大道201号", "科教文化服务", 31.228337, 121.475546, "200003"),
            new Place("B0003", "来福士广场", "黄浦区西藏中路268号", "购物服务", 31.233563, 121.473640, "200001"),
            new Place("B0004", "人民广场地铁站", "黄浦区人民大道", "交通设施服务", 31.233156, 121.472542, "200003"),
            new Place("B0005", "南京东路步行街", "黄浦区南京东路", "购物服务", 31.236908, 121.480512, "200001"),
            new Place("B0006", "外滩", "黄浦区中山东一路", "风景名胜", 31.240011, 121.490601, "200002"),
            new Place("B0007", "静安寺", "静安区南京西路1686号", "风景名胜", 31.223522, 121.445778, "200040"),
            new Place("B0008", "嘉里中心", "静安区南京西路1515号", "商务住宅", 31.224505, 121.448364, "200040"),
            new Place("B0009", "东方明珠", "浦东新区世纪大道1号", "风景名胜", 31.239703, 121.499718, "200120"),
            new Place("B0010", "陆家嘴中心绿地", "浦东新区陆家嘴环路", "体育休闲服务", 31.237781, 121.503530, "200120"),
            new Place("B0011", "新天地", "黄浦区太仓路181弄", "餐饮服务", 31.219668, 121.474736, "200021"),
            new Place("B0012", "徐家汇公园", "徐汇区肇嘉浜路889号", "体育休闲服务", 31.196400, 121.442590, "200030"),
    };

    private Places() {
    }
}
