/*
 * View contract for a review screen that shows a Review, then closes passing back a Review.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Review;

public interface SetRequestReviewViewOperations extends MVC.ViewOperations {

    void showForm(Review review);

    void closeWithSuccess(Review review);
}
