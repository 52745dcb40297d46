/*
 * Typed wrapper over a DBplayer for GpsAddressBean rows on the application context; it forwards
 * insert, query and delete-all and closes the helper when done.
 */
package com.android.benlai.data;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.GpsAddressBean;

import java.util.List;
import java.util.Map;

public class GpsAddressDao {

    private DBplayer dbPlayer;

    public GpsAddressDao() {
        dbPlayer = new DBplayer<GpsAddressBean>(BasicApplication.getThis(), GpsAddressBean.class);
    }
    public void insert(GpsAddressBean bean) {
        this.dbPlayer.insert(bean);
    }

    /**
     * 查询操作，按键值做eq匹配，传null时查询全部
     */
    public List<GpsAddressBean> query(Map<String, Object> query) {
        return this.dbPlayer.query(query);
    }

    /**
     * 删除全部记录，返回删除条数
     */
    public int count() {
        return this.dbPlayer.deleteAll();
    }

    /**
     * Closing the helper clears its cached DAOs, though the DBplayer keeps the one it took in its
     * constructor.
     */
    public void close() {
        if (dbPlayer != null && dbPlayer.helper != null) {
            dbPlayer.helper.close();
        }
    }
}
