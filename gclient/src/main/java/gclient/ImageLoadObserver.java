/*
 * Receives loading progress for an ImageView's image and turns it into size updates, repaints and
 * an alt-text fallback. The return value tells the image whether to keep reporting: true continues
 * and false stops. The view's image, size and state bits are read and written under the view's
 * monitor. The image is checked again inside the lock because it may have been replaced between
 * the first test and the lock.
 */
package gclient;

import java.awt.Image;
import java.awt.image.ImageObserver;

import javax.swing.text.html.HTML;

/**
 * Tracks loading of the view's image.
 */
class ImageLoadObserver implements ImageObserver {
    final ImageView view;

    private ImageLoadObserver(ImageView view) {
        this.view = view;
    }

    public boolean imageUpdate(Image image, int flag, int x, int y, int width, int height) {
        // Updates for an image that is not the view's current one return false, so a replaced
        // image stops reporting.
        if (ImageView.getImage(this.view) != null && ImageView.getImage(this.view) == image) {
            // A view that has no parent is detached, so loading updates are no longer wanted.
            if (this.view.getParent() == null) {
                return false;
            } else if ((flag & (ImageObserver.ERROR | ImageObserver.ABORT)) != 0) {
                ImageView.scheduleRepaint(this.view, 0L);
                synchronized (this.view) {
                    if (ImageView.getImage(this.view) == image) {
                        ImageView.setImage(this.view, null);
                        if ((ImageView.getState(this.view) & 4) != 4) {
                            ImageView.setWidth(this.view, 38);
                        }

                        if ((ImageView.getState(this.view) & 8) != 8) {
                            ImageView.setHeight(this.view, 38);
                        }
                    }

                    // With state bit 1 set, the method stops here without showing alt text or
                    // notifying.
                    if ((ImageView.getState(this.view) & 1) == 1) {
                        return false;
                    }
                }

                ImageView.showAltText(this.view);
                ImageView.notifyPreferenceChanged(this.view);
                return false;
            } else {
                // Bit 1 and bit 2 record which size flags arrived for dimensions that the element
                // does not fix through HTML attributes. This is computed outside the lock because
                // it depends only on the flags and the attributes.
                short changed = 0;
                if ((flag & ImageObserver.HEIGHT) != 0 && !this.view.getElement().getAttributes().isDefined(HTML.Attribute.HEIGHT)) {
                    changed |= 1;
                }

                if ((flag & ImageObserver.WIDTH) != 0 && !this.view.getElement().getAttributes().isDefined(HTML.Attribute.WIDTH)) {
                    changed |= 2;
                }

                synchronized (this.view) {
                    if (ImageView.getImage(this.view) != image) {
                        return false;
                    }

                    if ((changed & 1) == 1 && (ImageView.getState(this.view) & 4) == 0) {
                        ImageView.setWidth(this.view, width);
                    }

                    if ((changed & 2) == 2 && (ImageView.getState(this.view) & 8) == 0) {
                        ImageView.setHeight(this.view, height);
                    }

                    if ((ImageView.getState(this.view) & 1) == 1) {
                        return true;
                    }
                }

                // A size change makes the view report a new preferred size, and the method keeps
                // listening for further updates.
                if (changed != 0) {
                    ImageView.notifyPreferenceChanged(this.view);
                    return true;
                } else {
                    // Frame or full-image bits trigger a repaint. Once ALLBITS is present the
                    // method returns false, which ends updates, while partial data returns true.
                    if ((flag & (ImageObserver.FRAMEBITS | ImageObserver.ALLBITS)) != 0) {
                        ImageView.scheduleRepaint(this.view, 0L);
                        if (Config.controlFlag == 0) {
                            return (flag & ImageObserver.ALLBITS) == 0;
                        }
                    }

                    return (flag & ImageObserver.ALLBITS) == 0;
                }
            }
        } else {
            return false;
        }
    }

    ImageLoadObserver(ImageView view, TaskRunner action) {
        this(view);
    }
}
