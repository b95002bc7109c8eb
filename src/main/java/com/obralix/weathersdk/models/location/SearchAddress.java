/*
 * Represents one stored search in SEARCH_ADDRESS and reaches its found addresses through
 * greenDAO's to-many relation. SearchAddressDao attaches a DaoSession to each instance it manages.
 * getResults then uses that session to query SearchAddressEntity rows by this id and keeps the
 * list it gets.
 */
package com.obralix.weathersdk.models.location;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.ToMany;

import com.obralix.weathersdk.models.DaoSession;

import java.util.List;

/**
 * A cached search: its text and the addresses the search found.
 */
@Entity
public class SearchAddress {

    @Id(autoincrement = true)
    private Long id;
    private String key;

    /**
     * No column holds this list. It is the set of SEARCH_ADDRESS_ENTITY rows whose
     * SEARCH_ADDRESS_ID equals this id.
     */
    @ToMany(referencedJoinProperty = "searchAddressId")
    private List<SearchAddressEntity> results;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public SearchAddress() {
    }

    public SearchAddress(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * To-many relationship, resolved and cached on first access. A detached entity, such as one
     * parsed from the server's JSON, keeps what it holds.
     */
    public List<SearchAddressEntity> getResults() {
        if (results == null) {
            final DaoSession daoSession = this.daoSession;
            // An instance built with new and never attached has no session, so there is nothing to
            // query and null is returned.
            if (daoSession == null) {
                return null;
            }
            SearchAddressEntityDao targetDao = daoSession.getSearchAddressEntityDao();
            List<SearchAddressEntity> resultsNew = targetDao._querySearchAddress_Results(id);
            // Two threads may both run the query. The lock and the second check keep only the
            // first list, so every caller then sees the same list.
            synchronized (this) {
                if (results == null) {
                    results = resultsNew;
                }
            }
        }
        return results;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
