/*
 * A lazily created singleton that configures Realm's default database once and offers save, load
 * and wipe operations on it. getInstance must run before any call to Realm.getDefaultInstance,
 * because the private constructor sets the default configuration. Each method opens its own Realm,
 * does its work and closes it.
 */
package ru.velrefen.repository.realm;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import ru.velrefen.App;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Properties;

public class RealmHelper {

	/**
	 * volatile makes the double-checked locking in getInstance hand other threads a fully
	 * constructed object.
	 */
	private static volatile RealmHelper instance;

	public static RealmHelper getInstance() {
		// Reading the volatile field into a local once keeps the common path to a single read.
		RealmHelper result = instance;
		if (result == null) {
			synchronized (RealmHelper.class) {
				result = instance;
				if (result == null) {
					instance = result = new RealmHelper();
				}
			}
		}
		return result;
	}

	public void saveProperties(Properties properties) {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		// copyToRealmOrUpdate replaces a stored object with the same primary key instead of adding
		// a duplicate.
		realm.copyToRealmOrUpdate(properties);
		realm.commitTransaction();
		realm.close();
	}

	public Properties getProperties() {
		Realm realm = Realm.getDefaultInstance();
		// findFirst returns null when nothing is stored. copyFromRealm makes a detached copy, so
		// the result stays readable after close.
		Properties properties = realm.where(Properties.class).findFirst();
		if (properties != null)
			properties = realm.copyFromRealm(properties);
		realm.close();
		return properties;
	}

	public void saveFileParams(FileParams fileParams) {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(fileParams);
		realm.commitTransaction();
		realm.close();
	}

	public FileParams getFileParams() {
		Realm realm = Realm.getDefaultInstance();
		FileParams fileParams = realm.where(FileParams.class).findFirst();
		if (fileParams != null)
			fileParams = realm.copyFromRealm(fileParams);
		realm.close();
		return fileParams;
	}

	public void saveUserBaseConfigurationItem(ConfigurationItem configurationItem) {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.copyToRealmOrUpdate(configurationItem);
		realm.commitTransaction();
		realm.close();
	}

	public ConfigurationItem getUserBaseConfigurationItem() {
		Realm realm = Realm.getDefaultInstance();
		ConfigurationItem configurationItem = realm.where(ConfigurationItem.class).findFirst();
		if (configurationItem != null)
			configurationItem = realm.copyFromRealm(configurationItem);
		realm.close();
		return configurationItem;
	}

	/**
	 * deleteAll removes every object of every model in the configured Realm file.
	 */
	public void clearDatabase() {
		Realm realm = Realm.getDefaultInstance();
		realm.beginTransaction();
		realm.deleteAll();
		realm.commitTransaction();
		realm.close();
	}

	private RealmHelper() {
		Context context = App.getContext();
		// Realm.init has to run before the configuration is built or any instance is opened.
		Realm.init(context);

		// Pairing the schema version with Migration lets an existing velrefen.realm file of an
		// older version be upgraded when it is opened.
		RealmConfiguration realmConfiguration = new RealmConfiguration.Builder()
				.name("velrefen.realm")
				.migration(new Migration())
				.schemaVersion(Migration.REALM_SCHEMA_VERSION)
				.build();

		Realm.setDefaultConfiguration(realmConfiguration);
	}
}
