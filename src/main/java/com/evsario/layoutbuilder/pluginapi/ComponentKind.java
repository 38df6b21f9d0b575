package com.evsario.layoutbuilder.pluginapi;

import javax.swing.Icon;

/**
 * A palette entry. Neither constructor sets factoryName or categoryName, and the public
 * constructor leaves tags null.
 */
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

    private ComponentKind(String kindName2, String humanReadableName2,
            String description2, Icon paletteIcon2, String[] tags2) {
        kindName = kindName2;
        humanReadableName = humanReadableName2;
        description = description2;
        paletteIcon = paletteIcon2;
        this.tags = tags2;
    }

    public ComponentKind(String kindName2, String humanReadableName2,
            String description2, Icon palette) {
        this(kindName2, humanReadableName2, description2, palette,
                null);
    }
}
