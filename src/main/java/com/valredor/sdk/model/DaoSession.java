/*
 * Builds one DAO per entity from the config map it is given. Each DAO gets its own copy of its
 * config, so identity caches are not shared between sessions. Each is registered under its entity
 * class, so the session's generic insert, load and delete calls find the right table. The session
 * knows only these four entity types.
 */
package com.valredor.sdk.model;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * One session over the database, holding the DAOs that the code uses.
 */
public class DaoSession extends AbstractDaoSession {

    private final SCBMIModelDao sCBMIModelDao;

    private final SCDrugModelDao sCDrugModelDao;

    private final SCArticleModelDao sCArticleModelDao;

    private final SCMedicalEffectModelDao sCMedicalEffectModelDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for each of the four DAO classes; otherwise get returns null
        // and clone throws. Cloning leaves the shared config unchanged, while initIdentityScope
        // gives this session its own cache. With IdentityScopeType.Session, loading the same key
        // twice returns the same object.
        DaoConfig sCBMIModelDaoConfig = daoConfigMap.get(SCBMIModelDao.class).clone();
        sCBMIModelDaoConfig.initIdentityScope(type);
        sCBMIModelDao = new SCBMIModelDao(sCBMIModelDaoConfig, this);
        // The same three steps follow for each DAO below; adding an entity means repeating them
        // and adding a getter.
        registerDao(SCBMIModel.class, sCBMIModelDao);

        DaoConfig sCDrugModelDaoConfig = daoConfigMap.get(SCDrugModelDao.class).clone();
        sCDrugModelDaoConfig.initIdentityScope(type);
        sCDrugModelDao = new SCDrugModelDao(sCDrugModelDaoConfig, this);
        registerDao(SCDrugModel.class, sCDrugModelDao);

        DaoConfig sCArticleModelDaoConfig = daoConfigMap.get(SCArticleModelDao.class).clone();
        sCArticleModelDaoConfig.initIdentityScope(type);
        sCArticleModelDao = new SCArticleModelDao(sCArticleModelDaoConfig, this);
        registerDao(SCArticleModel.class, sCArticleModelDao);

        DaoConfig sCMedicalEffectModelDaoConfig = daoConfigMap.get(SCMedicalEffectModelDao.class).clone();
        sCMedicalEffectModelDaoConfig.initIdentityScope(type);
        sCMedicalEffectModelDao = new SCMedicalEffectModelDao(sCMedicalEffectModelDaoConfig, this);
        registerDao(SCMedicalEffectModel.class, sCMedicalEffectModelDao);
    }

    public SCBMIModelDao getSCBMIModelDao() {
        return sCBMIModelDao;
    }

    public SCDrugModelDao getSCDrugModelDao() {
        return sCDrugModelDao;
    }

    public SCArticleModelDao getSCArticleModelDao() {
        return sCArticleModelDao;
    }

    public SCMedicalEffectModelDao getSCMedicalEffectModelDao() {
        return sCMedicalEffectModelDao;
    }

}
