/*
 * Handler for the categories card: each swipe other than NONE pulls a random category from this
 * handler's own generator and returns its name and description on two lines, which the base class
 * keeps and replays for NONE.
 */
package com.solronex.android.v1;

public class CategoryCardActionHandler extends AbstractCardActionHandler {

    private static final long serialVersionUID = 1L;
    private CategoryGenerator categoryGenerator;

    public CategoryCardActionHandler() {
        this.categoryGenerator = new CategoryGenerator();
    }

    @Override
    public String getTooltipText() {
        return "Swipe left or right to get a new category.\nSwipe down to go to the next card.";

    }

    @Override
    public boolean hasSubRules() {
        return true;
    }

    @Override
    protected String internalAction(CardActionType type) {
        String actionResponse = null;

        // direction does not really matter
        if (CardActionType.NONE == type) {
            // Only reached by a direct call, since action() answers NONE itself; the result stays
            // null.
            ;
        } else {

            Category randomCategory = categoryGenerator.getRandomCategory();
            actionResponse = randomCategory.getName() + "\n" + randomCategory.getDescription();
        }
        return actionResponse;
    }

}
