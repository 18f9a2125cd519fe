/*
 * Two queue kinds, data and command, each with a base directory; getPath adds an id, so COMMAND
 * with "7" gives "temp/command/7".
 */
package com.norrorix.mcdatasource.api.model;

public enum QueueType
{
    DATA("data", "temp/data"), COMMAND("command", "temp/command");

    private String name;
    private String path;

    QueueType(String name, String path)
    {
        this.name = name;
        this.path = path;
    }

    public String getPath(String id)
    {
        return path + "/" + id;
    }
}
