/*
 * Describes one kind of creatable component, holding its identifying and display names,
 * description, category, palette icon and tags, and leaves createComponent to subclasses to build
 * an instance.
 */
package com.evsario.layoutbuilder.pluginapi;

import javax.swing.Icon;

public abstract class ComponentKind {
    public String getFactoryName() {
        return factoryName;
    }

    public String getKindName() {
        return kindName;
    }

    public String getHumanReadableName() {
        return humanReadableName;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Icon getPaletteIcon() {
        return paletteIcon;
    }

    // Created objects can be of any object type in the swing library --
    // not necessarily derived from "Component"
    public abstract Object createComponent();

    public String factoryName;
    public String kindName;
    public String humanReadableName;
    public String description;
    public String categoryName;
    public Icon paletteIcon;
    public String[] tags;

    /**
     * Tags can be passed only here, and this constructor is private, so subclasses cannot reach
     * it; through the public constructor tags stays null unless the public field is assigned.
     */
    private ComponentKind(String kindName, String humanReadableName,
            String description, Icon paletteIcon, String[] tags) {
        this.kindName = kindName;
        this.humanReadableName = humanReadableName;
        this.description = description;
        this.paletteIcon = paletteIcon;
        this.tags = tags;
    }

    /**
     * Neither constructor sets factoryName or categoryName; they stay null until the public fields
     * are assigned.
     */
    public ComponentKind(String kindName, String humanReadableName,
            String description, Icon paletteIcon) {
        this(kindName, humanReadableName, description, paletteIcon,
                null);
    }
}
