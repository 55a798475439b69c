/*
 * Handles a choice in a dialog. Item 0 starts camera capture into a new file under the configured
 * image directory. Item 1 builds a gallery pick intent. Each intent is passed to the owner's
 * handleIntent first. Only the camera branch starts an activity here, and only when the owner's
 * context is an Activity. The chooser dialog is dismissed when one exists.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

final class ImagePickListener implements DialogInterface.OnClickListener {
    final ImagePickPlugin owner;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if ( i == 0 ) {
            Uri uri;
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            File cameraDir = new File( FileConfig.imageDir );
            if (!cameraDir.exists())
                cameraDir.mkdirs();
            else if (!cameraDir.isDirectory()) {
                cameraDir.delete();
                cameraDir.mkdirs();
            }
            // The file name is a hash of the current millisecond time, so each capture gets a new
            // name. The path is stored on the owner so it outlives this call.
            owner.photoPath = FileConfig.imageDir + File.separator + 
            	HashUtil.hash(String.valueOf(System.currentTimeMillis()));

            uri = Uri.fromFile( new File( owner.photoPath ));
            // "output" is the key MediaStore.EXTRA_OUTPUT uses, so the camera app writes the full
            // image to this Uri.
            intent.putExtra( "output", uri );
            this.owner.handleIntent(0, intent);
            if ( owner.context instanceof Activity )
            {
                ( (Activity) owner.context ).startActivityForResult( intent, 4001 );
                if ( owner.chooser != null ) {
                    owner.chooser.dialog.dismiss();
                }
            }
        } else if ( i == 1 ) {
            Intent photoPickerIntent = new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
            this.owner.handleIntent(1, photoPickerIntent);

            if ( owner.chooser != null ) {
                owner.chooser.dialog.dismiss();
            }
        }
    }

    ImagePickListener(ImagePickPlugin plugin) {
        owner = plugin;
    }
}
