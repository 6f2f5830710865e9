package com.dravevex.pubmed.model.bean;

/**
 * A module as the timeline shows it. lockStatus is 0 passed, 1 unlockable and 2 locked.
 */
public class ModuleBean {
    /**
     * Only id can be read here. name and lockStatus have setters only.
     */
    private int id;
    private String name;
    private int lockStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
