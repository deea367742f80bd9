/*
 * Opens the info fragment's current product's recipe in WebActivityAbout when the product has one,
 * and does nothing otherwise.
 */
package co.talrolor.makemyplate.fragment;

import android.content.Intent;
import android.view.View;

import co.talrolor.makemyplate.WebActivityAbout;
import co.talrolor.makemyplate.util.Constants;

class InfoRecipeClickListener implements View.OnClickListener {
    final InfoFragment fragment;

    InfoRecipeClickListener(InfoFragment infoFragment) {
        fragment = infoFragment;
    }

    @Override
    public void onClick(View v) {
        // A null recipe means there is nothing to show, so the click is ignored.
        if (fragment.mCurrentProductToRecipe.getRecipe()
                != null) {
            Intent recipeIntent = new Intent(fragment.getActivity(),
                    WebActivityAbout.class);
            recipeIntent.putExtra("title", "");//empty title
            // The recipe's file name is appended to Constants.BASE_URL_RECIPES directly, with no
            // separator added here.
            recipeIntent.putExtra("url", Constants.BASE_URL_RECIPES
                    + fragment.mCurrentProductToRecipe.getRecipe
                    ().getFileName());
            fragment.getActivity().startActivity(recipeIntent);
        }
    }
}
