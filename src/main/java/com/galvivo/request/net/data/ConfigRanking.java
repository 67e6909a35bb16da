/*
 * getRankingConfig reads config.app.ranking from AppConfigCenter and falls back to a new, empty
 * ConfigRanking when the key is absent.
 */
package com.galvivo.request.net.data;

import appconfig.AppConfigCenter;

public class ConfigRanking {

    public static ConfigRanking getRankingConfig() {
        return AppConfigCenter.getInstance().getConfig("config.app.ranking", ConfigRanking.class, new ConfigRanking());
    }
}
