/*
 * An ArrayAdapter that turns PersonCard items into item_spot_card views. SwipImages fills it
 * through addAll and gives it to its CardStackView. getView reuses recycled views through a
 * ViewHolder kept in the view's tag, then sets the name, font and decoded image. It wires the info
 * button to open PersonShowDataActivity with the card's image, name and details as extras.
 */
package com.privarix.tindr_chat_app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PersonCardAdapter extends ArrayAdapter<PersonCard> {

    public PersonCardAdapter(Context context) {
        // Resource id 0 is passed because getView inflates item_spot_card itself, so
        // ArrayAdapter's own view creation is not used.
        super(context, 0);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in the tag, so findViewById runs only
        // once per inflated view.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_spot_card, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final PersonCard item = getItem(position);
        viewHolder.nameView.setText(item.getName());
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/AraAqeeq-Bold.ttf");
        viewHolder.nameView.setTypeface(typeface);
        viewHolder.statusView.setTypeface(typeface);

        // decodeByteArray returns null for bytes it cannot decode, which leaves the ImageView
        // without a bitmap.
        Bitmap bitmap = BitmapFactory.decodeByteArray(item.getImage(), 0, item.getImage().length);
        viewHolder.imageView.setImageBitmap(bitmap);

        // A new listener replaces the old one on each bind and captures this position's item, so a
        // recycled view opens the card it now shows, not an earlier one.
        viewHolder.infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The keys "Image", "Name" and "Details" must match the ones
                // PersonShowDataActivity reads.
                Intent intent = new Intent(getContext(), PersonShowDataActivity.class);
                // To pass any data to next activity
                intent.putExtra("Image", item.getImage());
                intent.putExtra("Name", item.getName());
                intent.putExtra("Details", item.getDetails());

                getContext().startActivity(intent);

            }
        });

        return convertView;
    }

    /**
     * Caches the four child views of item_spot_card. statusView only gets the font, never text.
     */
    private class ViewHolder  {

        public TextView nameView;
        public ImageView imageView;
        public ImageView infoButton;
        public TextView statusView;
        public ViewHolder(View view){
            nameView = view.findViewById(R.id.item_spot_card_name);
            imageView = view.findViewById(R.id.item_spot_card_image);
            infoButton = view.findViewById(R.id.infoButton);
            statusView = view.findViewById(R.id.status);

        }

    }

}
