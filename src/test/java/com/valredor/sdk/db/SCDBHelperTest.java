package com.valredor.sdk.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.valredor.sdk.model.DaoMaster;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.dao.internal.DaoConfig;

@RunWith(RobolectricTestRunner.class)
public class SCDBHelperTest {

    @Test
    public void everyDaoThatDaoMasterRegistersHasItsTableWithItsColumns() {
        SQLiteDatabase database = SCDBHelper.getmInstance(RuntimeEnvironment.getApplication()).getmDaoSession().getDatabase();
        new DaoMaster(database) {
            {
                assertEquals(50, daoConfigMap.size());
                for (DaoConfig config : daoConfigMap.values()) {
                    db.rawQuery("SELECT " + TextUtils.join(",", config.allColumns) + " FROM " + config.tablename, null).close();
                }
            }
        };
    }
}
