/*
 * Abstract favoritable item that supplies an id, a favorited flag, a count and two broadcast
 * action names. The two send methods build an Intent for the add or delete action, carrying the id
 * under BundleConstants.BUNDLE_ID plus any extras, and broadcast it through the given context.
 */
package com.lorridor.ui.favutils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorridor.constants.BundleConstants;

public abstract class FavoriteItem  {

    public abstract String getItemId();

    public abstract void setIsFavorited(boolean isFavorited);

    public abstract boolean isFavorited();

    public abstract void setFavCount(int count);

    public abstract int getFavCount();

    public void sendAddBroadcast(Context context,Bundle extras) {
        Intent intent =new Intent(getBroadcastAddAction());
        intent.putExtra(BundleConstants.BUNDLE_ID,getItemId());
        if (null!=extras)
        intent.putExtras(extras);
        context.sendBroadcast(intent);
    }

    public void sendDelBroadcast(Context context,Bundle extras){
        Intent intent =new Intent(getBroadcastDelAction());
        if (null!=extras)
            intent.putExtras(extras);
        // The id goes in after the extras here, so it wins over an extras entry under the same
        // key.
        intent.putExtra(BundleConstants.BUNDLE_ID,getItemId());
        context.sendBroadcast(intent);
    }

    public abstract String getBroadcastAddAction();

    public abstract String getBroadcastDelAction();

}
