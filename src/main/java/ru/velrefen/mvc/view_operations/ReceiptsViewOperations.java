/*
 * View contract for a paginated list of PersonalAccountReceipt items, with nothing beyond
 * pagination.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PersonalAccountReceipt;

public interface ReceiptsViewOperations extends MVC.ViewOperations, PaginationViewOperations<PersonalAccountReceipt> { }
