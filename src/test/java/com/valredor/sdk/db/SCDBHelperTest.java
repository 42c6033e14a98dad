package com.valredor.sdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;


import com.valredor.sdk.model.DaoMaster;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SCDBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sessionCreatesEveryTableThatDaoMasterNames() throws Exception {
        String master = new String(Files.readAllBytes(new File("src/main/java/com/valredor/sdk/model/DaoMaster.java").toPath()), "UTF-8");
        Matcher m = Pattern.compile("(\\w+)Dao\\.createTable").matcher(master);
        SCDBHelper helper = SCDBHelper.getmInstance(context);
        int count = 0;
        while (m.find()) {
            Cursor c = helper.getmDaoSession().getDatabase().rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?", new String[]{m.group(1).toUpperCase()});
            assertTrue(m.group(1), c.moveToFirst());
            c.close();
            count++;
        }
        assertEquals(50, count);
    }

    @Test
    public void bmiRowsInsertAreFoundByUploadStatusAndDeleteByKey() {
        SCBMIModelDao dao = SCDBHelper.getmInstance(context).getmDaoSession().getSCBMIModelDao();
        SCBMIModel pending = new SCBMIModel();
        pending.setUserId("u1");
        pending.setWeight("61.5");
        pending.setUploadStatus(0);
        SCBMIModel uploaded = new SCBMIModel();
        uploaded.setUploadStatus(1);
        dao.insert(pending);
        dao.insert(uploaded);
        assertNotNull(pending.getId());

        List<SCBMIModel> list = dao.queryBuilder().where(SCBMIModelDao.Properties.UploadStatus.eq(0)).list();
        assertEquals(1, list.size());
        assertEquals("61.5", list.get(0).getWeight());

        dao.delete(list.get(0));
        assertTrue(dao.queryBuilder().where(SCBMIModelDao.Properties.UploadStatus.eq(0)).list().isEmpty());
        assertEquals(1, dao.count());
    }
}
