package com.obreria.radar.Models;

import java.util.List;

/**
 * getUpdateList.php's answer: the catalog entries of the app named in the request.
 */
public class UpdateResult {
    /**
     * Same shape as ResultList, with the entries under the key application.
     */
    private List<ApplicationItem> application;

    public List<ApplicationItem> getApplication() {
        return application;
    }
}
