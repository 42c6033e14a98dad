/*
 * Describes the database schema for the app's model classes and creates its tables, drops them and
 * builds sessions over them. The static createAllTables and dropAllTables hand the same 50 DAO
 * classes a flag that is passed on unchanged. OpenHelper ties these to Android's SQLiteOpenHelper:
 * onCreate builds every table on a fresh database. DevOpenHelper answers any version change by
 * dropping everything and rebuilding. A DaoMaster instance wraps an open database and registers a
 * config for each DAO class. Its newSession methods hand the database and that config map to each
 * DaoSession they create.
 */
package com.valredor.sdk.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 20): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * This number goes to both SQLiteOpenHelper and AbstractDaoMaster. Raising it makes existing
     * installs go through onUpgrade on next open, and with DevOpenHelper that empties every table.
     */
    public static final int SCHEMA_VERSION = 20;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The 50 DAO classes named here also appear in dropAllTables and in the constructor, in a
        // different order each time. A new entity has to be added to all three lists, or its table
        // is not created, not dropped, or has no config in sessions.
        SCStaffModelDao.createTable(db, ifNotExists);
        SCUserModelDao.createTable(db, ifNotExists);
        SCCareUserModelDao.createTable(db, ifNotExists);
        SCCompanyModelDao.createTable(db, ifNotExists);
        SCBasicSymptomsModelDao.createTable(db, ifNotExists);
        SCBasicSymptomsAttachModelDao.createTable(db, ifNotExists);
        SCBasicAttachModelDao.createTable(db, ifNotExists);
        SCMedicalRecordModelDao.createTable(db, ifNotExists);
        SCGlucoseModelDao.createTable(db, ifNotExists);
        SCTelePhoneModelDao.createTable(db, ifNotExists);    
        SCCheckClassNameModelDao.createTable(db, ifNotExists); 
        SCCheckProjectNameModelDao.createTable(db, ifNotExists);  
        SCCheckSecondModelDao.createTable(db, ifNotExists);  
        SCMeasurementModelDao.createTable(db, ifNotExists); 
        SCMedicalEffectModelDao.createTable(db, ifNotExists); 
        SCMedicalSchemeModelDao.createTable(db, ifNotExists); 
        SCMedicalSchemeDetailModelDao.createTable(db, ifNotExists); 
        SCPressureModelDao.createTable(db, ifNotExists);    
        SCUserDoseModelDao.createTable(db, ifNotExists); 
        SCUserDoseDetailModelDao.createTable(db, ifNotExists); 
        SCBMIModelDao.createTable(db, ifNotExists);     
        SCTargetModelDao.createTable(db, ifNotExists); 
        SCTargetValueModelDao.createTable(db, ifNotExists); 
        SCUnitModelDao.createTable(db, ifNotExists);     
        SCExtensionModelDao.createTable(db, ifNotExists); 
        SCEaseModelDao.createTable(db, ifNotExists); 
        SCDrugModelDao.createTable(db, ifNotExists);
        SCHeaderModelDao.createTable(db, ifNotExists); 
        SCMedicineReminderModelDao.createTable(db, ifNotExists); 
        SCStudyRecordModelDao.createTable(db, ifNotExists); 
        SCStudyRecordAttachModelDao.createTable(db, ifNotExists);
        SCMonitorReminderModelDao.createTable(db, ifNotExists);
        SCArticleCateModelDao.createTable(db, ifNotExists);
        SCArticleModelDao.createTable(db, ifNotExists);
        SCServiceModelDao.createTable(db, ifNotExists);
        SCExamModelDao.createTable(db, ifNotExists);
        SCGeneralSymptomsModelDao.createTable(db, ifNotExists);
        SCAppointmentModelDao.createTable(db, ifNotExists);
        SCMessageModelDao.createTable(db, ifNotExists);
        SCFeedBackModelDao.createTable(db, ifNotExists);
        SCMonitorSchemeModelDao.createTable(db, ifNotExists);
        SCGlucoseControlModelDao.createTable(db, ifNotExists);
        SCAdvertisementModelDao.createTable(db, ifNotExists);
        SCPurchseServiceModelDao.createTable(db, ifNotExists);
        SCBoundDeviceModelDao.createTable(db, ifNotExists);
        SCMeasureDataModelDao.createTable(db, ifNotExists);
        SCMeasureDataDetailModelDao.createTable(db, ifNotExists);
        SCDeviceModelDao.createTable(db, ifNotExists);
        SCDeviceDetailModelDao.createTable(db, ifNotExists);
        SCStaffServiceModelDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        // DevOpenHelper.onUpgrade calls this with ifExists true and then recreates through
        // onCreate with ifNotExists false. That second step depends on this list covering every
        // table that createAllTables builds.
        SCStaffModelDao.dropTable(db, ifExists);
        SCUserModelDao.dropTable(db, ifExists);
        SCCareUserModelDao.dropTable(db, ifExists);
        SCCheckSecondModelDao.dropTable(db, ifExists);
        SCCheckClassNameModelDao.dropTable(db, ifExists);
        SCCheckProjectNameModelDao.dropTable(db, ifExists);
        SCCompanyModelDao.dropTable(db, ifExists);
        SCBasicSymptomsModelDao.dropTable(db, ifExists);
        SCBasicSymptomsAttachModelDao.dropTable(db, ifExists);
        SCBasicAttachModelDao.dropTable(db, ifExists);
        SCMedicalRecordModelDao.dropTable(db, ifExists);
        SCGlucoseModelDao.dropTable(db, ifExists);
        SCMeasurementModelDao.dropTable(db, ifExists);
        SCTelePhoneModelDao.dropTable(db, ifExists);
        SCMedicalEffectModelDao.dropTable(db, ifExists);
        SCMedicalSchemeModelDao.dropTable(db, ifExists);
        SCMedicalSchemeDetailModelDao.dropTable(db, ifExists);
        SCPressureModelDao.dropTable(db, ifExists);
        SCUserDoseModelDao.dropTable(db, ifExists);
        SCUserDoseDetailModelDao.dropTable(db, ifExists);
        SCBMIModelDao.dropTable(db, ifExists);
        SCTargetModelDao.dropTable(db, ifExists);
        SCTargetValueModelDao.dropTable(db, ifExists);
        SCUnitModelDao.dropTable(db, ifExists);
        SCExtensionModelDao.dropTable(db, ifExists);
        SCEaseModelDao.dropTable(db, ifExists);
        SCDrugModelDao.dropTable(db, ifExists);
        SCHeaderModelDao.dropTable(db, ifExists);
        SCMedicineReminderModelDao.dropTable(db, ifExists);
        SCStudyRecordModelDao.dropTable(db, ifExists);
        SCStudyRecordAttachModelDao.dropTable(db, ifExists);
        SCMonitorReminderModelDao.dropTable(db, ifExists);
        SCArticleCateModelDao.dropTable(db, ifExists);
        SCArticleModelDao.dropTable(db, ifExists);
        SCServiceModelDao.dropTable(db, ifExists);
        SCExamModelDao.dropTable(db, ifExists);
        SCGeneralSymptomsModelDao.dropTable(db, ifExists);
        SCAppointmentModelDao.dropTable(db, ifExists);
        SCMessageModelDao.dropTable(db, ifExists);
        SCFeedBackModelDao.dropTable(db, ifExists);
        SCMonitorSchemeModelDao.dropTable(db, ifExists);
        SCGlucoseControlModelDao.dropTable(db, ifExists);
        SCAdvertisementModelDao.dropTable(db, ifExists);
        SCPurchseServiceModelDao.dropTable(db, ifExists);
        SCBoundDeviceModelDao.dropTable(db, ifExists);
        SCMeasureDataModelDao.dropTable(db, ifExists);
        SCMeasureDataDetailModelDao.dropTable(db, ifExists);
        SCDeviceModelDao.dropTable(db, ifExists);
        SCDeviceDetailModelDao.dropTable(db, ifExists);
        SCStaffServiceModelDao.dropTable(db, ifExists);
    }
    
    /**
     * Declared abstract because it supplies onCreate but leaves SQLiteOpenHelper's abstract
     * onUpgrade to subclasses; DevOpenHelper is the subclass shown.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            // SQLiteOpenHelper compares this version with the one stored in the file when the
            // database is first opened. A stored 0 leads to onCreate, and a stored 19 leads to
            // onUpgrade(db, 19, 20).
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate is reached only for a database whose stored version is 0, so the tables are
            // expected to be absent and ifNotExists is false.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Runs for every upgrade, whatever oldVersion is. For example, opening a version 19
            // file drops all 50 tables, and every stored row is lost.
            dropAllTables(db, true);
            // Rebuilding comes after the drop, so onCreate's ifNotExists false meets no leftover
            // table, and creation keeps a single path.
            onCreate(db);
        }
    }

    /**
     * super keeps db and SCHEMA_VERSION. Each registerDaoClass adds a config for that DAO class to
     * the inherited daoConfigMap, which both newSession overloads pass to every session. A DAO
     * missing here is not available through sessions.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(SCStaffModelDao.class);
        registerDaoClass(SCUserModelDao.class);
        registerDaoClass(SCCareUserModelDao.class);
        registerDaoClass(SCServiceModelDao.class);
        registerDaoClass(SCTelePhoneModelDao.class); 
        registerDaoClass(SCCheckSecondModelDao.class);
        registerDaoClass(SCCheckClassNameModelDao.class);
        registerDaoClass(SCCheckProjectNameModelDao.class);   
        registerDaoClass(SCCompanyModelDao.class);
        registerDaoClass(SCBasicSymptomsModelDao.class);
        registerDaoClass(SCBasicSymptomsAttachModelDao.class);
        registerDaoClass(SCBasicAttachModelDao.class);
        registerDaoClass(SCMedicalRecordModelDao.class);
        registerDaoClass(SCGlucoseModelDao.class);
        registerDaoClass(SCMeasurementModelDao.class);
        registerDaoClass(SCMedicalEffectModelDao.class); 
        registerDaoClass(SCMedicalSchemeModelDao.class); 
        registerDaoClass(SCMedicalSchemeDetailModelDao.class); 
        registerDaoClass(SCPressureModelDao.class);
        registerDaoClass(SCUserDoseModelDao.class);
        registerDaoClass(SCUserDoseDetailModelDao.class);
        registerDaoClass(SCBMIModelDao.class);
        registerDaoClass(SCTargetModelDao.class);
        registerDaoClass(SCTargetValueModelDao.class);
        registerDaoClass(SCUnitModelDao.class);
        registerDaoClass(SCExtensionModelDao.class);
        registerDaoClass(SCEaseModelDao.class); 
        registerDaoClass(SCDrugModelDao.class);
        registerDaoClass(SCHeaderModelDao.class);
        registerDaoClass(SCMedicineReminderModelDao.class); 
        registerDaoClass(SCStudyRecordModelDao.class); 
        registerDaoClass(SCStudyRecordAttachModelDao.class); 
        registerDaoClass(SCMonitorReminderModelDao.class);
        registerDaoClass(SCArticleCateModelDao.class);
        registerDaoClass(SCArticleModelDao.class);
        registerDaoClass(SCExamModelDao.class); 
        registerDaoClass(SCGeneralSymptomsModelDao.class); 
        registerDaoClass(SCAppointmentModelDao.class); 
        registerDaoClass(SCMessageModelDao.class);
        registerDaoClass(SCFeedBackModelDao.class);
        registerDaoClass(SCMonitorSchemeModelDao.class);
        registerDaoClass(SCGlucoseControlModelDao.class);
        registerDaoClass(SCAdvertisementModelDao.class);
        registerDaoClass(SCPurchseServiceModelDao.class);
        registerDaoClass(SCBoundDeviceModelDao.class);
        registerDaoClass(SCMeasureDataModelDao.class);
        registerDaoClass(SCMeasureDataDetailModelDao.class);
        registerDaoClass(SCDeviceModelDao.class);
        registerDaoClass(SCDeviceDetailModelDao.class);
        registerDaoClass(SCStaffServiceModelDao.class);
    }
    
    /**
     * Uses IdentityScopeType.Session by default; sessions made here share this master's db and
     * config map.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * Same as newSession() but the caller picks the identity scope, for example
     * IdentityScopeType.None.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
