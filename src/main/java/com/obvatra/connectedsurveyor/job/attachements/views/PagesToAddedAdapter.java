/*
 * Shows a reorderable list of page images, one cell per file path, each with a two-digit page
 * number and a thumbnail. Each thumbnail is decoded from its file, passed through
 * BitmapUtils.getCorrectBitmap with its path, and cropped to a fixed dp size. Taps on delete or on
 * the thumbnail post position events on the default EventBus. Pressing the drag handle hands the
 * holder to the OnStartDragListener, so the drag itself is run elsewhere.
 */
package com.obvatra.connectedsurveyor.job.attachements.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obvatra.connectedsurveyor.R;
import com.obvatra.connectedsurveyor.job.attachements.events.DeletePictureEvent;
import com.obvatra.connectedsurveyor.job.attachements.events.EditPictureEvent;
import com.obvatra.connectedsurveyor.job.attachements.helpers.OnStartDragListener;
import com.scanlibrary.utils.BitmapUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PagesToAddedAdapter extends RecyclerView.Adapter<PagesToAddedAdapter.MyViewHolder> {


    /**
     * Image file paths in display order; a row's index here is its page number minus one.
     */
    List<String> mPath;
    /**
     * Thumbnail size in pixels, recomputed from 112 by 166 dp each time a holder is created. At
     * density 2.0 that gives 224 by 332.
     */
    int width;
    int height;
    private final OnStartDragListener mDragStartListener;

    public PagesToAddedAdapter(List<String> path, OnStartDragListener dragListener){
        mPath = path;
        mDragStartListener = dragListener;
    }

    @Override
    public int getItemCount() {
        return mPath.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_page_attachment, parent, false);
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112, parent.getContext().getResources().getDisplayMetrics());
        height = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 166, parent.getContext().getResources().getDisplayMetrics());
        return new MyViewHolder(itemView);
        }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // Pads single-digit numbers: position 0 shows 01, position 8 shows 09, and position 9
        // shows 10.
        holder.mNumber.setText((position < 9 ? "0" : "") + (position+1));
        Bitmap bitmap = BitmapFactory.decodeFile(mPath.get(position));

        Bitmap rotatedImage = BitmapUtils.getCorrectBitmap(bitmap,mPath.get(position));


        // extractThumbnail scales and centre-crops the bitmap to exactly width by height.
        holder.mImageViewThumb.setImageBitmap(ThumbnailUtils.extractThumbnail(rotatedImage, width, height));
        // Listeners read the holder's current adapter position when tapped.
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION means the holder is no longer tied to an item, for example during a
                // removal, so no event is posted.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    EventBus.getDefault().post(new DeletePictureEvent(current));
                }
            }
        });

        holder.mImageViewThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    EventBus.getDefault().post(new EditPictureEvent(current));
                }

            }
        });

        holder.mDragDrop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN starts the drag. Returning false leaves the event unconsumed,
                // so the view's other touch handling still runs.
                if (MotionEventCompat.getActionMasked(event) ==
                        MotionEvent.ACTION_DOWN) {
                    mDragStartListener.onStartDrag(holder);
                }
                return false;
            }
        });
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.thumb)
        ImageView mImageViewThumb;
        @Bind(R.id.number)
        TextView mNumber;
        @Bind(R.id.delete)
        ImageView mDelete;
        @Bind(R.id.drag_drop)
        ImageView mDragDrop;



        public MyViewHolder(View view){
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Replaces the backing list reference without notifying, so callers must notify the adapter
     * afterwards for the change to show.
     */
    public void setPath(List<String> value) {
        this.mPath = value;
    }
}
