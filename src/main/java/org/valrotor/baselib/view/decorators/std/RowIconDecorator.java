package org.valrotor.baselib.view.decorators.std;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.valrotor.baselib.view.IRowElement;
import org.valrotor.baselib.view.decorators.IRowElementsDecorator;

/**
 * Decorates the given row elements with icons (drawable) resources.
 * Decorator adds new icon resources and overwrites the existing icon resources with the new ones.
 */
public class RowIconDecorator implements IRowElementsDecorator {

    /**
     * Maps list position to icon resource; positions with no entry keep whatever icon they already
     * have.
     */
    private final Map<Integer, Integer> elementIconMapping;

    public RowIconDecorator(Map<Integer, Integer> elementIconMapping) {
        if (elementIconMapping == null) {
            throw new IllegalArgumentException("Icon mapping cannot be null");
        }
        // The map is kept as given, not copied, so later changes to it affect this decorator.
        this.elementIconMapping = elementIconMapping;
    }

    @Override
    public List<IRowElement> decorateRowElements(List<IRowElement> items) {
        // Positions count every element, headers included, so the mapping must follow the final
        // list layout, not only items.
        int elementPosition = 0;
        for (IRowElement rowElement : items) {
            Integer iconResource = elementIconMapping.get(elementPosition++);
            if (iconResource != null) {
                rowElement.setIconResource(iconResource);
            }
        }

        // Elements are changed in place and the same list is returned.
        return items;
    }

    /**
     * Builder class used to construct {@link RowIconDecorator}.
     */
    public static class RowIconDecoratorBuilder {

        private Map<Integer, Integer> elementIconMapping = new HashMap<>();
        /**
         * Counter starts at -1 so the first implicit withElementIcon maps to position 0.
         */
        private int internalCounter = -1; // Internal counter, keeps track of the last position. -1 means first element.

        /**
         * Creates icon mapping for a drawable resource and the element position in the list. Mapping is done by implicit incrementing the last set position
         * of an element icon (Default: Start position is -1)
         *
         * @param iconResource Icon resource.
         * @return Current {@link RowIconDecoratorBuilder} instance.
         */
        public RowIconDecoratorBuilder withElementIcon(int iconResource) {
            // Example: withElementIcon(a), withElementIcon(b) maps a to 0 and b to 1.
            elementIconMapping.put(++internalCounter, iconResource);
            return this;
        }

        /**
         * Creates an element icon mapping, which represent the icon graphic (drawable file) and the icon position in the element list.
         *
         * @param position     Element position, where the icon are set onto.
         * @param iconResource Drawable file to be assigned to the element.
         * @return Current {@link RowIconDecoratorBuilder} instance.
         */
        public RowIconDecoratorBuilder withElementIcon(int position, int iconResource) {
            elementIconMapping.put(position, iconResource);
            // Later implicit calls continue after this position, e.g. (5, x) then
            // withElementIcon(y) maps y to 6.
            internalCounter = position;
            return this;
        }

        /**
         * Constructs the {@link RowIconDecorator} instance.
         *
         * @return Newly created instance of {@link RowIconDecorator}.
         */
        public RowIconDecorator build() {
            // build hands over the builder's own map, so calling withElementIcon after build also
            // changes the built decorator.
            return new RowIconDecorator(elementIconMapping);
        }
    }
}
